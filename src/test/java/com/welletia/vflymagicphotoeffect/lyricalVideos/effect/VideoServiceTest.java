/*
 * Tests the video-making service and its helpers under Robolectric. The main test selects two
 * images, registers a progress receiver, creates the watermark overlay file and runs the service's
 * intent once. It then checks the finished-video notification, the media-scan broadcast, the
 * progress callbacks, and that the overlay file was removed. The other tests check that the two
 * log helpers append lines to their files and that the Shine effect's theme is the four 2D rolls
 * twice.
 */
package com.welletia.vflymagicphotoeffect.lyricalVideos.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.welletia.vflymagicphotoeffect.lyricalVideos.Activity.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoServiceTest {

    @Test
    public void serviceMakesVideoAndReports() throws Exception {
        MyApplication app = MyApplication.getInstance();
        app.getSelectedImages().add("/sdcard/a.jpg");
        app.getSelectedImages().add("/sdcard/b.jpg");
        final List<String> got = new ArrayList<>();
        app.setOnProgressReceiver(new OnProgressReceiver() {
            public void onVideoProgressFrameUpdate(int progress) { got.add("" + progress); }
            public void onProgressFinish(String videoPath) { got.add(videoPath); }
        });
        FileUti.overlayfilewithwatermark.getParentFile().mkdirs();
        // createNewFile must return true, so the file must not exist yet; the last assertion
        // relies on the service deleting it.
        assertTrue(FileUti.overlayfilewithwatermark.createNewFile());

        // handleIntent runs onHandleIntent on the test thread, so the work is done when it
        // returns; the main looper is then idled to deliver any posted callbacks.
        Robolectric.buildIntentService(VideoService.class, new Intent(app, VideoService.class)).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(VideoService.NOTIFICATION_ID);
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().startsWith("Video created :"));
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(FileUti.videopathnavu), scan.getData());
        String out = FileUti.videopathnavu.getAbsolutePath();
        // Expects exactly one progress report of 100, followed by the output path, in that order.
        assertEquals(Arrays.asList("100", out), got);
        assertFalse(FileUti.overlayfilewithwatermark.exists());
    }

    @Test
    public void logsAppendLines() throws Exception {
        File video = new File(FileUti.TEMP_DIRECTORY, "video.txt");
        File audio = new File(FileUti.TEMP_DIRECTORY, "audio.txt");
        // The helpers append, so deleting first makes the expected contents exactly the lines
        // written here.
        video.delete();
        audio.delete();
        VideoService.appendVideoLog("one");
        VideoService.appendVideoLog("two");
        VideoService.appendAudioLog("a1");
        VideoService.appendAudioLog("a2");
        assertEquals(Arrays.asList("one", "two"), Files.readAllLines(video.toPath()));
        assertEquals(Arrays.asList("a1", "a2"), Files.readAllLines(audio.toPath()));
    }

    @Test
    public void shineHasEightRolls() {
        List<MaskBitmap3D.EFFECT> four = Arrays.asList(MaskBitmap3D.EFFECT.Roll2D_BT,
                MaskBitmap3D.EFFECT.Roll2D_TB, MaskBitmap3D.EFFECT.Roll2D_LR, MaskBitmap3D.EFFECT.Roll2D_RL);
        List<MaskBitmap3D.EFFECT> eight = new ArrayList<>(four);
        // The expected list is the four rolls repeated in the same order, because getTheme is
        // compared by list equality.
        eight.addAll(four);
        assertEquals(eight, VideoEffect.Shine.getTheme());
    }
}
