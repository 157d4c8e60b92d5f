/*
 * A free-hand drawing view with a limited undo and redo. Each touch down starts a BrushTool stroke
 * whose width, colour and type come from static settings on VflyMagicEditActivity, or from eraser
 * mode. Every move re-renders all strokes through renderStrokes, and draw lays shownBitmap over an
 * optional background bitmap. Its buffers are sized to the default display and its stroke lists
 * are static, so constructing any instance resets them for all.
 */
package com.welletia.vflymagicphotoeffect.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.welletia.vflymagicphotoeffect.ImageActivity.VflyMagicEditActivity;
import com.welletia.vflymagicphotoeffect.model.BrushTool;

import java.util.ArrayList;
import java.util.Random;

/**
 * strokes holds the live, undoable strokes and undoneStrokes the redo stack. baseBitmap holds
 * strokes flattened out of undo reach, and shownBitmap is what draw shows. The lists and eraser
 * flag are static, so every instance shares them.
 */
public class Linedraw extends View implements View.OnTouchListener {
    public Path path;
    /**
     * drawn becomes true on every draw call and false in clearStrokes.
     */
    protected static boolean drawn = false, eraserEnabled = false;
    private float lastX, lastY;
    private int brushType;
    Paint paint;
    static ArrayList<BrushTool> strokes, undoneStrokes;
    Context mContext;
    Bitmap backgroundBitmap = null, shownBitmap, baseBitmap, strokeBitmap;
    /**
     * A move of under 4 pixels on both axes adds no curve segment.
     */
    private static final float TOUCH_TOLERANCE = 4;
    int[] randomColors = {Color.CYAN, Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN, Color.MAGENTA}; //CYAN,BLUE,RED,YELLOW,GREEN,MAGENTA

    public Linedraw(Context context) {
        super(context);
        initBuffers(context);
    }

    public Linedraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBuffers(context);
    }

    /**
     * The context is cast to Activity, so it must be one. All three buffers take the display's
     * size rather than the view's.
     */
    private void initBuffers(Context context) {
        mContext = context;
        strokes = new ArrayList<BrushTool>();
        undoneStrokes = new ArrayList<BrushTool>();

        Log.d("Check", "Transparent bitmap size " + getWidth() + " , " + getHeight());
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        shownBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        baseBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        strokeBitmap = Bitmap.createBitmap(display.getWidth(), display.getHeight(), Bitmap.Config.ARGB_8888);
        this.setOnTouchListener(this);
    }

    public static void enableEraser() {
        eraserEnabled = true;
    }

    public static void disableEraser() {
        eraserEnabled = false;
    }

    /**
     * Rebuilds strokeBitmap from the flattened base plus every live stroke, then shows it by
     * pointing shownBitmap at it. After that point shownBitmap and strokeBitmap are the same
     * object.
     */
    private void renderStrokes() {
        Canvas drawCanvas = new Canvas(strokeBitmap);
        // strokeBitmap is wiped fully before the base and live strokes are redrawn, so undone
        // strokes disappear.
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        drawCanvas.drawBitmap(baseBitmap, 0, 0, null);

        for (int i = 0; i < strokes.size(); i++) {
            strokes.get(i).draw(drawCanvas);
        }

        shownBitmap = strokeBitmap;

        // Strokes beyond the undo limit are flattened into the base bitmap
        if (strokes.size() > 6) {
            Canvas baseCanvas = new Canvas(baseBitmap);
            strokes.get(0).draw(baseCanvas);
            strokes.remove(0);
        }

        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The background is drawn unscaled at the origin, with the strokes above it.
        super.draw(canvas);
        Log.i("draw", "draw paths " + strokes.size());


        if (backgroundBitmap != null)
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);

        drawn = true;
        canvas.drawBitmap(shownBitmap, 0, 0, null);

    }

    /**
     * The newest live stroke moves onto the redo stack. An empty stack shows a toast instead, and
     * the view re-renders in both cases.
     */
    public final void undo() {
        Log.i("see", "click for undo " + strokes.size());
        if (strokes.size() > 0) {
            // Trimming before the add caps undoneStrokes at seven. From seven, one is dropped and
            // one is added.
            if (undoneStrokes.size() > 6) {
                undoneStrokes.remove(0);
            }
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
        } else {
            Toast.makeText(mContext, "No Stroke To Make Undo", Toast.LENGTH_LONG).show();
        }
        renderStrokes();
        System.gc();
    }

    /**
     * The newest undone stroke goes back onto the live list. Strokes already flattened into
     * baseBitmap cannot return.
     */
    public final void redo() {
        if (undoneStrokes.size() > 0) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
        } else {
            Toast.makeText(mContext, "No Stroke To Make Redo", Toast.LENGTH_LONG).show();
        }
        renderStrokes();
    }

    /**
     * Clearing both lists and baseBitmap, then rendering, leaves strokeBitmap empty.
     * backgroundBitmap stays.
     */
    public final void clearStrokes() {
        drawn = false;
        strokes.clear();
        undoneStrokes.clear();

        Canvas baseCanvas = new Canvas(baseBitmap);
        baseCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        renderStrokes();
    }

    public void setBackground(Bitmap bit) {
        backgroundBitmap = bit;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("check", event.getX() + " " + event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each stroke gets a new Path and Paint, so later setting changes do not alter
                // earlier strokes.
                path = new Path();
                path.reset();
                path.moveTo(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();

                paint = new Paint();
                paint.setAntiAlias(true);
                paint.setDither(true);
                paint.setStrokeWidth(VflyMagicEditActivity.brushSize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                if (VflyMagicEditActivity.randomColor) {
                    paint.setColor(randomColors[new Random().nextInt(randomColors.length)]);
                    Log.i("tag", randomColors[new Random().nextInt(randomColors.length)] + "color selected");
                } else {
                    paint.setColor(VflyMagicEditActivity.pickedColor);
                    Log.i("tag", VflyMagicEditActivity.pickedColor + " color selected");
                }

                // The eraser overrides colour and width. CLEAR mode punches stroke pixels to
                // transparent on strokeBitmap, which then reveals backgroundBitmap beneath in draw.
                if (eraserEnabled) {
                    paint.setColor(Color.TRANSPARENT);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    Log.i("tag", "transparent color selected");
                    // The eraser always uses width 30 and brush type 1, whatever the current
                    // settings.
                    paint.setStrokeWidth(30);
                    brushType = 1;
                } else {
                    brushType = VflyMagicEditActivity.brushType;
                }

                // A new stroke ends the redo history, as in any undo stack.
                undoneStrokes.clear();
                strokes.add(new BrushTool(path, paint, brushType));
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - lastX);
                float dy = Math.abs(event.getY() - lastY);
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

                    // The last point is the control, and the end is the midpoint to the new point.
                    // Example: last (100,100), new (110,104) gives dx 10, so the segment ends at
                    // (105,102).
                    path.quadTo(lastX, lastY, (event.getX() + lastX) / 2,
                            (event.getY() + lastY) / 2);
                    lastX = event.getX();
                    lastY = event.getY();


                }
                // This runs on every move, including moves below the tolerance.
                renderStrokes();
                break;
            }

            case MotionEvent.ACTION_UP: {
                Log.i("check", "Path added " + strokes.size());
                break;
            }

        }
        // DOWN returned true above, so the gesture's later events arrive here. MOVE and UP return
        // false, so they also pass on to the view's own onTouchEvent.
        return false;
    }
}
