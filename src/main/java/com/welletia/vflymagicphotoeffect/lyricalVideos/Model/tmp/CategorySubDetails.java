/*
 * Maps the same JSON shape as the video-list reply: a success code and a list of video entries
 * with identical keys. The one difference is that the list is also reachable through getResult.
 */
package com.welletia.vflymagicphotoeffect.lyricalVideos.Model.tmp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategorySubDetails {

    /**
     * Primitive int, so a reply without a success key reads as 0 and can't be told apart from an
     * explicit 0.
     */
    @SerializedName("success")
    @Expose
    public int success;
    @SerializedName("result")
    @Expose
    public List<Result> result = null;

    /**
     * Returns the field itself, so callers get null when the reply had no result key, and list
     * changes they make show up in this object.
     */
    public List<Result> getResult() {
        return result;
    }

    public class Result {

        @SerializedName("video_id")
        @Expose
        public String videoId;
        @SerializedName("demo_video_url")
        @Expose
        public String demoVideoUrl;
        @SerializedName("video_name")
        @Expose
        public String videoName;
        @SerializedName("video_upload_time")
        @Expose
        public String videoUploadTime;
        @SerializedName("overlay_gg")
        @Expose
        public String overlayGg;
        @SerializedName("watermark")
        @Expose
        public String watermark;
        @SerializedName("thumbnail")
        @Expose
        public String thumbnail;
        @SerializedName("video_view")
        @Expose
        public String videoView;
        @SerializedName("video_like")
        @Expose
        public String videoLike;
        @SerializedName("video_share")
        @Expose
        public String videoShare;
        @SerializedName("video_url")
        @Expose
        public String videoUrl;

    }

}
