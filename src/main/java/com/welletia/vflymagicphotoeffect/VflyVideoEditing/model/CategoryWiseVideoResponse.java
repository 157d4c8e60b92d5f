/*
 * Holds one page of a category's video list as parsed by Gson from JSON, with paging fields at the
 * top and the items in data. Each Datum keeps server-relative paths, and its getters turn them
 * into full URLs by joining Utils.imagevideourl, three stored values read through
 * SharedUtils.getPref, Utils.appId and the path with slashes. SharedUtils.init must have run
 * before any getter is called, because getPref reads its shared instance.
 */
package com.welletia.vflymagicphotoeffect.VflyVideoEditing.model;

import com.welletia.vflymagicphotoeffect.VflyVideoEditing.download.Utils;
import com.welletia.vflymagicphotoeffect.VflyVideoEditing.utils.SharedUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryWiseVideoResponse {

    @SerializedName("count")
    @Expose
    public Integer count;
    @SerializedName("path")
    @Expose
    public String path;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("status")
    @Expose
    public Boolean status;
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("first_page_url")
    @Expose
    public String firstPageUrl;
    @SerializedName("from")
    @Expose
    public Integer from;
    @SerializedName("last_page")
    @Expose
    public Integer lastPage;
    @SerializedName("last_page_url")
    @Expose
    public String lastPageUrl;
    @SerializedName("next_page")
    @Expose
    public Integer nextPage;
    @SerializedName("next_page_url")
    @Expose
    public String nextPageUrl;
    @SerializedName("prev_page_url")
    @Expose
    public Object prevPageUrl;
    @SerializedName("per_page")
    @Expose
    public Integer perPage;
    @SerializedName("current_page")
    @Expose
    public Integer currentPage;
    @SerializedName("to")
    @Expose
    public Integer to;
    @SerializedName("total")
    @Expose
    public Integer total;
    @SerializedName("ids")
    @Expose
    public String ids;
    /**
     * Stays null when the JSON has no data array, so callers need a null check before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;


    public class Datum {
        @SerializedName("id")
        @Expose
        public Integer id;
        @SerializedName("cid")
        @Expose
        public String cid;
        @SerializedName("vcount")
        @Expose
        public Integer vcount;
        @SerializedName("vname")
        @Expose
        public String vname;
        @SerializedName("vthumb")
        @Expose
        public String vthumb;
        @SerializedName("vurl")
        @Expose
        public String vurl;

        @SerializedName("purl")
        @Expose
        public String purl;

        @SerializedName("status")
        @Expose
        public Integer status;


        @SerializedName("appid")
        @Expose
        public Integer appid;

        /**
         * Returns an empty string for a missing path; otherwise it builds the full video URL and
         * also rewrites the stored field in place.
         */
        public String getVurl() {

            if (vurl == null) {
                return "";
            }

            if (vurl != null && !vurl.isEmpty()) {
                // String.replace swaps every occurrence, not just the extension: a vurl of
                // "crtclip.crt" becomes "mp4clip.mp4", and the field keeps that value for later
                // calls.
                vurl = vurl.replace("crt", "mp4");
            }
            // An empty vurl skips the swap but still yields the prefix ending in "/"; a missing
            // preference adds an empty segment, giving "//" in the URL.
            return Utils.imagevideourl + SharedUtils.getPref(Utils.Mainbase) + "/" + SharedUtils.getPref(Utils.BaseU01) + "/" + SharedUtils.getPref(Utils.BaseV03)
                    + "/" + Utils.appId + "/" + vurl;
        }


        public String getPurl() {

            if (purl == null) {
                return "";
            }

            if (purl != null && !purl.isEmpty()) {
                // Same in-place swap as getVurl, so the stored purl changes on the first call.
                purl = purl.replace("crt", "mp4");
            }
            return Utils.imagevideourl + SharedUtils.getPref(Utils.Mainbase) + "/" + SharedUtils.getPref(Utils.BaseU01) + "/" + SharedUtils.getPref(Utils.BaseV03)
                    + "/" + Utils.appId + "/" + purl;
        }

        /**
         * Unlike the other two getters, this one appends the thumbnail path as stored, with no
         * "crt" swap.
         */
        public String getVthumb() {

            if (vthumb == null) {
                return "";
            }
            return Utils.imagevideourl + SharedUtils.getPref(Utils.Mainbase) + "/" + SharedUtils.getPref(Utils.BaseU01) + "/" + SharedUtils.getPref(Utils.BaseV03)
                    + "/" + Utils.appId + "/" + vthumb;
        }
    }
}
