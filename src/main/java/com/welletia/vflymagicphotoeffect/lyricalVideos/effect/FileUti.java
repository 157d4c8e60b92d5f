/*
 * Fixed file locations for the video feature, all under PhotoMagicVideo on external storage, with
 * a dot-prefixed temp folder holding the two overlay images. getFFmpeg points into the app's
 * private files directory instead. getDuration formats milliseconds as a clock string.
 */
package com.welletia.vflymagicphotoeffect.lyricalVideos.effect;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

public class FileUti {

    private static final File APP_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "PhotoMagicVideo");
    public static final File TEMP_DIRECTORY = new File(APP_DIRECTORY, ".temp");
    public static final File videopathnavu = new File(APP_DIRECTORY, "video.mp4");
    public static final File overlayfile = new File(TEMP_DIRECTORY, "overlay.png");
    public static final File overlayfilewithwatermark = new File(TEMP_DIRECTORY, "overlay_watermark.png");

    public static File getFFmpeg(Context context) {
        return new File(context.getFilesDir(), "ffmpeg");
    }

    public static String getDuration(long millis) {
        // Truncates to whole seconds: 3725000 ms gives 01:02:05, and 65000 ms gives 01:05.
        long s = millis / 1000;
        if (s >= 3600) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60);
    }
}
