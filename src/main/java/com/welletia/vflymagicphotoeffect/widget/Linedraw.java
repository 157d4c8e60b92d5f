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
 * brush_tool_one holds the live, undoable strokes and brush_tool_two the redo stack. bit_3 holds
 * strokes flattened out of undo reach, and bit_2 is what draw shows. The lists and eraser flag are
 * static, so every instance shares them.
 */
public class Linedraw extends View implements View.OnTouchListener {
    public Path pathOne;
    protected static boolean chk_one = false, chk_two = false;
    private float chk_f_one, chk_f_three;
    private int chk_f_two;
    Paint paint_one;
    static ArrayList<BrushTool> brush_tool_one, brush_tool_two;
    Context mcpntext;
    Bitmap bit_1 = null, bit_2, bit_3, bit_4;
    private static final float TOUCH_TOLERANCE = 4;
    int[] int_array = {Color.CYAN, Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN, Color.MAGENTA}; //CYAN,BLUE,RED,YELLOW,GREEN,MAGENTA

    public Linedraw(Context context) {
        super(context);
        initBuffers(context);
    }

    public Linedraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBuffers(context);
    }

    private void initBuffers(Context context) {
        mcpntext = context;
        brush_tool_one = new ArrayList<BrushTool>();
        brush_tool_two = new ArrayList<BrushTool>();

        Log.d("Check", "Transparent bitmap size " + getWidth() + " , " + getHeight());
        // The context must be an Activity, or this cast throws. All buffers are sized to the
        // display, because getWidth and getHeight are still 0 during construction.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        bit_2 = Bitmap.createBitmap((int) display.getWidth(), (int) display.getHeight(), Bitmap.Config.ARGB_8888);
        bit_3 = Bitmap.createBitmap((int) display.getWidth(), (int) display.getHeight(), Bitmap.Config.ARGB_8888);
        bit_4 = Bitmap.createBitmap((int) display.getWidth(), (int) display.getHeight(), Bitmap.Config.ARGB_8888);
        this.setOnTouchListener(this);
    }

    public static void enableEraser() {
        chk_two = true;
    }

    public static void disableEraser() {
        chk_two = false;
    }

    /**
     * Rebuilds bit_4 from the flattened base plus every live stroke, then shows it by pointing
     * bit_2 at it. After that point bit_2 and bit_4 are the same object.
     */
    private void renderStrokes() {
        Canvas drawCanvas = new Canvas(bit_4);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        drawCanvas.drawBitmap(bit_3, 0, 0, null);

        for (int i = 0; i < brush_tool_one.size(); i++) {
            brush_tool_one.get(i).CanvasCreate(drawCanvas);
        }

        bit_2 = bit_4;

        // Strokes beyond the undo limit are flattened into the base bitmap
        if (brush_tool_one.size() > 6) {
            Canvas x = new Canvas(bit_3);
            brush_tool_one.get(0).CanvasCreate(x);
            brush_tool_one.remove(0);
        }

        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Log.i("draw", "draw paths " + brush_tool_one.size());


        if (bit_1 != null)
            canvas.drawBitmap(bit_1, 0, 0, null);

        chk_one = true;
        canvas.drawBitmap(bit_2, 0, 0, null);

    }

    public final void mLoadOne() {
        Log.i("see", "click for undo " + brush_tool_one.size());
        if (brush_tool_one.size() > 0) {
            // The redo stack is trimmed from its oldest end, so it holds at most seven entries.
            if (brush_tool_two.size() > 6) {
                brush_tool_two.remove(0);
            }
            // The last stroke moves to the redo stack. Rendering again rebuilds the image without
            // it.
            brush_tool_two.add(brush_tool_one.remove(brush_tool_one.size() - 1));
        } else {
            Toast.makeText(mcpntext, "No Stroke To Make Undo", Toast.LENGTH_LONG).show();
        }
        renderStrokes();
        System.gc();
    }

    public final void mLoadTwo() {
        if (brush_tool_two.size() > 0) {
            // Redo puts the stroke back at the top. renderStrokes may then flatten the oldest one
            // if the limit is exceeded.
            brush_tool_one.add(brush_tool_two.remove(brush_tool_two.size() - 1));
        } else {
            Toast.makeText(mcpntext, "No Stroke To Make Redo", Toast.LENGTH_LONG).show();
        }
        renderStrokes();
    }

    public final void clearStrokes() {
        chk_one = false;
        brush_tool_one.clear();
        brush_tool_two.clear();

        // The flattened base must be cleared as well, since stroke lists only cover the most
        // recent strokes.
        Canvas x = new Canvas(bit_3);
        x.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        renderStrokes();
    }

    public void setBackground(Bitmap bit) {
        bit_1 = bit;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("check", event.getX() + " " + event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each touch-down starts a new BrushTool that shares this Path object. Later MOVE
                // events grow it in place, so the stroke in the list updates without being
                // re-added.
                pathOne = new Path();
                pathOne.reset();
                pathOne.moveTo(event.getX(), event.getY());
                chk_f_one = event.getX();
                chk_f_three = event.getY();

                paint_one = new Paint();
                paint_one.setAntiAlias(true);
                paint_one.setDither(true);
                paint_one.setStrokeWidth(VflyMagicEditActivity.intClicked);
                paint_one.setStyle(Paint.Style.STROKE);
                paint_one.setStrokeJoin(Paint.Join.ROUND);
                paint_one.setStrokeCap(Paint.Cap.ROUND);
                if (VflyMagicEditActivity.booled) {
                    // The random colour that is logged comes from a separate draw, so it may
                    // differ from the one applied.
                    paint_one.setColor(int_array[new Random().nextInt(int_array.length)]);
                    Log.i("tag", int_array[new Random().nextInt(int_array.length)] + "color selected");
                } else {
                    paint_one.setColor(VflyMagicEditActivity.intClickeds);
                    Log.i("tag", VflyMagicEditActivity.intClickeds + " color selected");
                }

                // The eraser overrides colour and width. CLEAR mode punches stroke pixels to
                // transparent on bit_4, which then reveals bit_1 beneath in draw.
                if (chk_two) {
                    paint_one.setColor(Color.TRANSPARENT);
                    paint_one.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    Log.i("tag", "transparent color selected");
                    paint_one.setStrokeWidth(30);
                    chk_f_two = 1;
                } else {
                    chk_f_two = VflyMagicEditActivity.intCled;
                }

                // A new stroke ends the redo history, as in any undo stack.
                brush_tool_two.clear();
                brush_tool_one.add(new BrushTool(pathOne, paint_one, chk_f_two));
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                float dx = Math.abs(event.getX() - chk_f_one);
                float dy = Math.abs(event.getY() - chk_f_three);
                // Points closer than 4 px on both axes are skipped to avoid tiny segments. The
                // stroke is still redrawn on every move.
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {

                    // The curve ends at the midpoint between the previous and current points, with
                    // the previous point as control. This smooths the polyline, for example (0,0)
                    // to (10,0) ends at (5,0).
                    pathOne.quadTo(chk_f_one, chk_f_three, (event.getX() + chk_f_one) / 2,
                            (event.getY() + chk_f_three) / 2);
                    chk_f_one = event.getX();
                    chk_f_three = event.getY();


                }
                renderStrokes();
                break;
            }

            case MotionEvent.ACTION_UP: {
                Log.i("check", "Path added " + brush_tool_one.size());
                break;
            }

        }
        // Returning false from this listener still lets the view's own touch handling see the
        // event.
        return false;
    }
}
