/*
 * Keeps every stamp and erasure in one offscreen ARGB bitmap, layer, which onDraw copies onto the
 * screen; touch events paint into it through layerCanvas. The current effect id is static, so
 * buttonchanger affects every DrawView and the choice outlives any one view. Each id in IDS maps
 * by index to the drawable in ICONS. sticker decodes and scales that drawable once, to 48 dp on
 * its longer side, then caches it by id. clear blanks the layer, and a size change replaces it,
 * which drops anything drawn.
 */
package com.welletia.vflymagicphotoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.welletia.vflymagicphotoeffect.R;

/**
 * Sticker layer of the edit screen. A finger stamps the sticker chosen through buttonchanger
 * along its path; effect id 666 is the eraser.
 */
public class DrawView extends View {
    public static final int ERASER = 666;
    /**
     * Starts at 20, the first IDS entry, so nature_icon_1 is stamped until a button changes the
     * effect.
     */
    static int effect = 20;
    // Effect ids passed by the edit screen's buttons, and the icon each of those buttons shows.
    static final int[] IDS = {20, 1, 30, 28, 27, 29, 39, 38, 3, 9, 21, 18, 24, 22, 37, 40, 41, 42, 43,
            8, 6, 4, 7, 26, 25, 5, 17, 2, 14, 35, 34, 49, 0, 12, 13, 36, 44, 45, 46, 47, 48, 33, 10, 11, 32};
    /**
     * ICONS must keep the same length as IDS, 45 entries, in the same order, because sticker uses
     * one index for both arrays.
     */
    static final int[] ICONS = {R.drawable.nature_icon_1, R.drawable.nature_icon_2, R.drawable.nature_icon_3,
            R.drawable.nature_icon_4, R.drawable.nature_icon_5, R.drawable.nature_icon_6, R.drawable.nature_icon_7,
            R.drawable.nature_icon_8, R.drawable.nature_icon_9, R.drawable.nature_icon_10, R.drawable.nature_icon_11,
            R.drawable.nature_icon_12, R.drawable.nature_icon_13, R.drawable.nature_icon_14, R.drawable.nature_icon_15,
            R.drawable.nature_icon_17, R.drawable.nature_icon_18, R.drawable.nature_icon_19, R.drawable.nature_icon_20,
            R.drawable.heart_icon_1, R.drawable.heart_icon_2, R.drawable.heart_icon_3, R.drawable.heart_icon_4,
            R.drawable.heart_icon_5, R.drawable.heart_icon_6, R.drawable.heart_icon_7,
            R.drawable.circle_icon_1, R.drawable.circle_icon_2, R.drawable.circle_icon_3, R.drawable.circle_icon_4,
            R.drawable.circle_icon_5, R.drawable.circle_icon_6,
            R.drawable.random_icon_1, R.drawable.random_icon_2, R.drawable.random_icon_3, R.drawable.random_icon_4,
            R.drawable.random_icon_5, R.drawable.random_icon_6, R.drawable.random_icon_7, R.drawable.random_icon_8,
            R.drawable.random_icon_9,
            R.drawable.star_icon_1, R.drawable.star_icon_2, R.drawable.star_icon_3, R.drawable.star_icon_4};

    Bitmap layer;
    Canvas layerCanvas;
    /**
     * Cache of scaled stickers keyed by effect id; entries are never removed.
     */
    SparseArray<Bitmap> stickers = new SparseArray<Bitmap>();
    Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Longer side of every sticker in pixels (48 dp); half of it is the stamping step along a
     * path.
     */
    int size;
    /**
     * Last point painted. Stamping and erasing both use it so that the next move continues from
     * there.
     */
    float lastX, lastY;

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = (int) (48 * getResources().getDisplayMetrics().density);
        // CLEAR mode makes the layer pixels under the stroke transparent instead of painting a
        // colour.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        // A 30 px stroke with round caps, so the eraser sweeps a 30 px band and a single touch
        // clears a disc.
        erasePaint.setStrokeWidth(30);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public static void buttonchanger(int id) {
        effect = id;
    }

    public void clear() {
        // Before the first size change there is no layer, so only the redraw happens.
        if (layer != null) {
            layer.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    Bitmap sticker() {
        // Ids not in IDS, such as ERASER, match nothing, cache nothing and return null, so stamp
        // draws nothing for them.
        Bitmap b = stickers.get(effect);
        if (b == null) {
            for (int i = 0; i < IDS.length; i++) {
                if (IDS[i] == effect) {
                    Bitmap src = BitmapFactory.decodeResource(getResources(), ICONS[i]);
                    // Example: a 200x100 icon with size 96 gives s = 0.48 and a 96x48 sticker;
                    // Math.max keeps each side at least 1 px.
                    float s = (float) size / Math.max(src.getWidth(), src.getHeight());
                    b = Bitmap.createScaledBitmap(src, Math.max(1, (int) (src.getWidth() * s)),
                            Math.max(1, (int) (src.getHeight() * s)), true);
                    stickers.put(effect, b);
                    break;
                }
            }
        }
        return b;
    }

    void stamp(float x, float y) {
        Bitmap b = sticker();
        if (b != null) {
            // Centres the sticker on the touch point.
            layerCanvas.drawBitmap(b, x - b.getWidth() / 2f, y - b.getHeight() / 2f, null);
        }
        // The last point advances even when nothing was drawn, so stamping along a path keeps its
        // spacing.
        lastX = x;
        lastY = y;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are skipped because createBitmap rejects them; any other size starts a new
        // blank layer.
        if (w > 0 && h > 0) {
            layer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layer == null) {
            // Returning false refuses the gesture, so the rest of its events are not delivered to
            // this view.
            return false;
        }
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (effect == ERASER) {
                // With the round cap, drawPoint clears a 30 px disc under the finger.
                layerCanvas.drawPoint(x, y, erasePaint);
                lastX = x;
                lastY = y;
            } else {
                stamp(x, y);
            }
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (effect == ERASER) {
                layerCanvas.drawLine(lastX, lastY, x, y, erasePaint);
                lastX = x;
                lastY = y;
            } else {
                // This branch leaves lastX and lastY at the last stamp, not at the finger, so
                // short moves add up until they reach a full step.
                float step = size / 2f;
                float dist = (float) Math.hypot(x - lastX, y - lastY);
                // Stamps every half sticker along the way, so fast moves leave no gaps.
                while (dist >= step) {
                    // The point stays on the same line because stamp moves lastX and lastY forward
                    // while dist shrinks by the same step. Example with step 48, moving from x 0
                    // to 120: stamps land at 48 and 96, and the remaining 24 carries over to the
                    // next move.
                    stamp(lastX + (x - lastX) * step / dist, lastY + (y - lastY) * step / dist);
                    dist -= step;
                }
            }
        } else {
            // Other actions, such as cancel or a second pointer, are consumed without drawing or
            // redrawing.
            return true;
        }
        invalidate();
        return true;
    }
}
