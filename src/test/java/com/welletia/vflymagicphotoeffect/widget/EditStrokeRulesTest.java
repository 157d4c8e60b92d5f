/*
 * Tests the drawing view's stroke history and its brush styles under Robolectric. Touches are fed
 * straight to Linedraw.onTouch, which writes to the static stroke and undone-stroke lists, so the
 * asserted counts depend on the order of calls within the test. The brush test draws one
 * horizontal path with each BrushTool type and compares the resulting bitmaps pixel for pixel.
 */
package com.welletia.vflymagicphotoeffect.widget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import com.welletia.vflymagicphotoeffect.model.BrushTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditStrokeRulesTest {

    /**
     * Builds a one-pointer MotionEvent at (x, y) and recycles it once the view has handled it.
     */
    static void touch(Linedraw l, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        l.onTouch(l, e);
        e.recycle();
    }

    static Paint paint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.RED);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(7);
        return p;
    }

    /**
     * Six strokes stay undoable: older ones are flattened and survive undo. The redo stack keeps
     * at most seven; undo and redo past the ends only toast.
     */
    @Test
    public void undoRedoLimits() {
        Linedraw l = new Linedraw(Robolectric.buildActivity(Activity.class).setup().get());
        // Eight strokes, each a DOWN then a MOVE on its own row, 20 pixels apart: y = 10, 30, ...,
        // 150.
        for (int i = 0; i < 8; i++) {
            touch(l, MotionEvent.ACTION_DOWN, 10, 10 + 20 * i);
            touch(l, MotionEvent.ACTION_MOVE, 100, 10 + 20 * i);
        }
        assertEquals(6, Linedraw.strokes.size());
        for (int i = 0; i < 7; i++) l.undo();
        assertEquals("No Stroke To Make Undo", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Linedraw.undoneStrokes.size());
        // Pixel (30, 30) lies on the second stroke (y = 30), which was flattened and stays drawn
        // after all undos; (30, 50) lies on the third stroke, which was undone and so is clear.
        assertNotEquals(0, Color.alpha(l.shownBitmap.getPixel(30, 30)));
        assertEquals(0, Color.alpha(l.shownBitmap.getPixel(30, 50)));
        for (int i = 0; i < 7; i++) l.redo();
        assertEquals("No Stroke To Make Redo", ShadowToast.getTextOfLatestToast());
        assertEquals(6, Linedraw.strokes.size());
        // y = 150 is the eighth stroke, drawn again after redo.
        assertNotEquals(0, Color.alpha(l.shownBitmap.getPixel(30, 150)));

        touch(l, MotionEvent.ACTION_DOWN, 10, 200);
        // Two DOWN events with no MOVE each add a stroke, and the list is expected to reach eight
        // here.
        touch(l, MotionEvent.ACTION_DOWN, 10, 220);
        assertEquals(8, Linedraw.strokes.size());
        for (int i = 0; i < 8; i++) l.undo();
        // Of the eight undos, only seven are kept for redo.
        assertEquals(7, Linedraw.undoneStrokes.size());
        for (int i = 0; i < 7; i++) l.redo();
        assertEquals(0, Linedraw.undoneStrokes.size());
        assertEquals(6, Linedraw.strokes.size());
    }

    /** Type 1 draws the paint as given (so a CLEAR paint erases); 2..7 each look different; the paint is kept. */
    @Test
    public void brushStylesDifferAndKeepThePaint() {
        Path path = new Path();
        path.moveTo(10, 30);
        path.lineTo(190, 30);
        Paint p = paint();
        // Reference image: the same path drawn directly with a fresh paint, to compare with type
        // 1.
        Bitmap plain = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        new Canvas(plain).drawPath(path, paint());
        Bitmap[] out = new Bitmap[8];
        for (int t = 1; t <= 7; t++) {
            out[t] = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
            new BrushTool(path, p, t).draw(new Canvas(out[t]));
            // Checked inside the loop after every type, so a style that changed the shared paint
            // fails at that type.
            assertEquals(Color.RED, p.getColor());
            assertEquals(7f, p.getStrokeWidth(), 0);
            assertNull(p.getPathEffect());
            assertNull(p.getMaskFilter());
        }
        assertTrue(plain.sameAs(out[1]));
        for (int i = 1; i <= 7; i++)
            for (int j = i + 1; j <= 7; j++) assertFalse(i + "/" + j, out[i].sameAs(out[j]));
        Paint clear = paint();
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clear.setStrokeWidth(30);
        // Drawn over the type 4 result: a 30-pixel clear stroke along y = 30 must leave (100, 30)
        // transparent.
        new BrushTool(path, clear, 1).draw(new Canvas(out[4]));
        assertEquals(0, Color.alpha(out[4].getPixel(100, 30)));
    }
}
