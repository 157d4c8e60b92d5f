/*
 * Tests three parts of the video-editing data layer under Robolectric. The first test checks how a
 * category page parsed by Gson builds full media URLs from stored base-path settings. The second
 * checks that the lyrical video response classes read their JSON fields. The third checks that
 * typed settings keys round-trip through SharedUtils. Each test starts from a settings store
 * initialised on that test's application.
 */
package com.welletia.vflymagicphotoeffect.VflyVideoEditing;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.welletia.vflymagicphotoeffect.VflyVideoEditing.download.Utils;
import com.welletia.vflymagicphotoeffect.VflyVideoEditing.model.CategoryWiseVideoResponse;
import com.welletia.vflymagicphotoeffect.VflyVideoEditing.utils.SharedInt;
import com.welletia.vflymagicphotoeffect.VflyVideoEditing.utils.SharedString;
import com.welletia.vflymagicphotoeffect.VflyVideoEditing.utils.SharedUtils;
import com.welletia.vflymagicphotoeffect.lyricalVideos.Model.VideoResponse;
import com.welletia.vflymagicphotoeffect.lyricalVideos.Model.tmp.CategorySubDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDataTest {

    @Before
    public void prefs() {
        // The static instance is reset so that init runs against this test's fresh application.
        SharedUtils.instance = null;
        SharedUtils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageGivesUrlsFromSettings() {
        SharedUtils.setPref(Utils.Mainbase, "m");
        SharedUtils.setPref(Utils.BaseU01, "u");
        SharedUtils.setPref(Utils.BaseV03, "v");
        CategoryWiseVideoResponse page = new Gson().fromJson("{\"count\":2,\"data\":[{\"id\":1,"
                + "\"vurl\":\"a.crt\",\"purl\":\"b.crt\",\"vthumb\":\"c.crt.jpg\"},{\"id\":2}]}",
                CategoryWiseVideoResponse.class);
        // Expected prefix: the fixed media base, then the three stored parts joined as m/u/v, then
        // the app id. For the first item, vurl a.crt is expected as prefix + a.mp4, and purl
        // likewise, while the thumbnail name is kept unchanged.
        String base = Utils.imagevideourl + "m/u/v/" + Utils.appId + "/";
        CategoryWiseVideoResponse.Datum d = page.data.get(0);
        assertEquals(base + "a.mp4", d.getVurl());
        assertEquals(base + "b.mp4", d.getPurl());
        assertEquals(base + "c.crt.jpg", d.getVthumb());
        // The second item has no media fields, and its getters are expected to give empty strings
        // rather than null or a bare prefix.
        assertEquals("", page.data.get(1).getVurl());
        assertEquals("", page.data.get(1).getVthumb());
    }

    @Test
    public void videoListsReadFromJson() {
        String json = "{\"success\":1,\"result\":[{\"video_id\":\"7\",\"video_url\":\"x.mp4\"}]}";
        VideoResponse v = new Gson().fromJson(json, VideoResponse.class);
        assertEquals(Integer.valueOf(1), v.success);
        assertEquals("x.mp4", v.result.get(0).videoUrl);
        // The same JSON is parsed into a second model class to check that it maps video_id as
        // well.
        CategorySubDetails c = new Gson().fromJson(json, CategorySubDetails.class);
        assertEquals("7", c.getResult().get(0).videoId);
    }

    @Test
    public void settingsRoundTrip() {
        SharedInt count = new SharedInt("count", 5);
        SharedString name = new SharedString("name", "none");
        // Before any set, get gives the default passed to the key's constructor.
        assertEquals(5, SharedUtils.get(count));
        assertEquals("none", SharedUtils.get(name));
        SharedUtils.set(count, 9);
        SharedUtils.set(name, "abc");
        assertEquals(9, SharedUtils.get(count));
        assertEquals("abc", SharedUtils.get(name));
        // An unknown key read through getPref is expected to give an empty string.
        assertEquals("", SharedUtils.getPref("missing"));
    }
}
