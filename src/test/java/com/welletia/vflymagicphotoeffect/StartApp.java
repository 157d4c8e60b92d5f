/*
 * The launcher comes from the package manager's launch intent rather than a named class, so
 * whichever activity the manifest marks as launcher is the one started. The xhdpi qualifier
 * doubles 360x640 dp to a 720x1280 px screen, which sets the size of the saved image.
 */
package com.welletia.vflymagicphotoeffect;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric (README): puts a photo it makes into the device's DCIM
 * folder, launches the manifest's launcher activity with the storage permission allowed, and writes
 * what the screen shows to target/launcher.png. Not a test of its own: run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before launch so that the start screen can read DCIM without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // Red rises across the width and blue down the height, with green fixed at 120; at x 320,
        // red is 320*255/640 = 127.
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                photo.setPixel(x, y, Color.rgb(x * 255 / 640, 120, y * 255 / 480));
            }
        }
        // try-with-resources closes the stream, so the JPEG is complete before the app scans the
        // folder.
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "start_photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The real launch intent is passed to buildActivity, so the activity receives it as it
        // would on a device.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // About one second of real time, interleaved with looper idles, lets background loading
        // post its results before the capture.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The decor view is the window's root, so drawing it captures the whole screen.
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The relative path resolves against the working directory of the test JVM.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + new File("target/launcher.png").getAbsolutePath());
    }
}
