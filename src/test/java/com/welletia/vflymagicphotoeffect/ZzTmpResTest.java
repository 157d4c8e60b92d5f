package com.welletia.vflymagicphotoeffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welletia.vflymagicphotoeffect.ImageActivity.VflyMagicEditActivity;
import com.welletia.vflymagicphotoeffect.ImageActivity.VflyMagicEffectActivity;
import com.welletia.vflymagicphotoeffect.model.MyBitmapClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZzTmpResTest {
    static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 480; y++)
            for (int x = 0; x < 640; x++)
                b.setPixel(x, y, Color.rgb(x * 255 / 640, 120, y * 255 / 480));
        return b;
    }

    static void idle(int ms) throws Exception {
        for (int i = 0; i < ms / 50 + 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void shot(Activity a, String f) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void effect() throws Exception {
        MyBitmapClass.userselectedbit = photo();
        Activity a = Robolectric.buildActivity(VflyMagicEffectActivity.class).setup().get();
        idle(100);
        shot(a, "/tmp/eff0.png");
        idle(3000);
        View dv = a.findViewById(R.id.animationview);
        System.out.println("DV " + dv.getWidth() + "x" + dv.getHeight() + " main " + a.findViewById(R.id.mainlayoutparent).getWidth());
        drag(dv, 20, 20, 250, 150);
        a.findViewById(R.id.neoneffectbtn).performClick();
        drag(dv, 20, 150, 250, 30);
        idle(100);
        shot(a, "/tmp/eff1.png");
        android.app.Dialog d = new android.app.Dialog(a);
        d.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.save_image_layout);
        d.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        d.show();
        idle(100);
        View dv2 = d.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(dv2.getWidth(), dv2.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GRAY);
        dv2.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/dlg.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void edit() throws Exception {
        for (String m : new String[]{"hearts", "line"}) {
            MyBitmapClass.userselectedbit = photo();
            Activity a = Robolectric.buildActivity(VflyMagicEditActivity.class, new Intent().putExtra("unique_id", m)).setup().get();
            idle(100);
            View dv = a.findViewById(m.equals("line") ? R.id.animview2 : R.id.animview);
            drag(dv, 20, 20, 250, 150);
            if (m.equals("line")) a.findViewById(R.id.linesizebutton).performClick();
            idle(100);
            System.out.println("EDIT " + m + " " + dv.getWidth() + "x" + dv.getHeight());
            shot(a, "/tmp/edit_" + m + ".png");
        }
    }
}
