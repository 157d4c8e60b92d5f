package com.welletia.vflymagicphotoeffect.ImageActivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Shared steps of the screen tests: a test photo, finger strokes, rendering, dialogs. */
final class Screens {

    /** 200x150 checkerboard of 10 px red and blue squares with gradients, so effects differ. */
    static Bitmap photo() {
        int w = 200, h = 150;
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                px[y * w + x] = (x / 10 + y / 10) % 2 == 0 ? Color.rgb(220, x, 30) : Color.rgb(30, y, 220);
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    static void touch(View v, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Finger down at (x0,y), moves in 10 px steps to x1, then up unless keepDown. */
    static void stroke(View v, float x0, float x1, float y, boolean keepDown) {
        touch(v, MotionEvent.ACTION_DOWN, x0, y);
        for (float x = x0 + 10; x <= x1; x += 10) touch(v, MotionEvent.ACTION_MOVE, x, y);
        if (!keepDown) touch(v, MotionEvent.ACTION_UP, x1, y);
    }

    static Bitmap render(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Position of child's top left inside root. */
    static int[] offset(View root, View child) {
        int[] a = new int[2], b = new int[2];
        root.getLocationInWindow(a);
        child.getLocationInWindow(b);
        return new int[]{b[0] - a[0], b[1] - a[1]};
    }

    static boolean near(int a, int b, int tol) {
        for (int s = 0; s < 32; s += 8)
            if (Math.abs(((a >>> s) & 255) - ((b >>> s) & 255)) > tol) return false;
        return true;
    }

    /** Pixels that differ between two same-size bitmaps inside [x0,x1) x [y0,y1). */
    static int changed(Bitmap a, Bitmap b, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = Math.max(y0, 0); y < Math.min(y1, a.getHeight()); y++)
            for (int x = Math.max(x0, 0); x < Math.min(x1, a.getWidth()); x++)
                if (a.getPixel(x, y) != b.getPixel(x, y)) n++;
        return n;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Presses a button of the latest dialog (androidx or framework AlertDialog). */
    static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof androidx.appcompat.app.AlertDialog)
            ((androidx.appcompat.app.AlertDialog) d).getButton(which).performClick();
        else
            ((android.app.AlertDialog) d).getButton(which).performClick();
        idle(0);
    }
}
