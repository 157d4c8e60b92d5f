/*
 * A touch-painting view that reveals a supplied image wherever the finger passes, by filling its
 * stroke paints with a BitmapShader of that image. The stroke in progress is previewed sharply
 * over canvasBitmap and, on finger up, committed blurred into canvasBitmap through drawCanvas.
 * Calls must run in order: setCanvasBitmap stores the bitmap and its size, onSizeChanged rescales
 * it and binds drawCanvas, and firstsetupdrawing attaches the shader. onTouchEvent and clear draw
 * through drawCanvas, so they need onSizeChanged to have run.
 */
package com.welletia.vflymagicphotoeffect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Touch-drawn strokes are kept in path and shown live with previewPaint. On finger up they are
 * baked into canvasBitmap through drawCanvas with the blurred drawPaint.
 */
public class DrawingView extends View {

    private static final String TAG = "PaintView";
    /**
     * Holds only the current stroke. onDraw previews it, and onTouchEvent empties it once it has
     * been committed.
     */
    Path path = new Path();
    private Paint canvasPaint;
    private Paint drawPaint,previewPaint;
    /**
     * Committed strokes live here. drawCanvas draws into it, and onDraw shows it at the view's
     * origin.
     */
    public Bitmap canvasBitmap;
    TextPaint textPaint = new TextPaint();
    private int paintColor = DEFAULT_PAINT_COLOR, paintAlpha = DEFAULT_PAINT_ALPHA;
    /**
     * 0x00FFFFFF has zero alpha. firstsetupdrawing replaces it with opaque white before attaching
     * the shader.
     */
    private static final int DEFAULT_PAINT_COLOR = 0x00FFFFFF, DEFAULT_PAINT_ALPHA = 0xFF;
    float touchX = -100,touchY = -100;
    Paint floatTwo = new Paint();
    private BlurMaskFilter blurMaskFilter ;
    private Canvas drawCanvas;
    Path pathTow = new Path();
    /**
     * Static, so every instance shares one list. Each setup call replaces it with a new list
     * holding only the path current at that time.
     */
    public static ArrayList<Path> drawPathList;
    /**
     * Recorded by setCanvasBitmap and reused by onSizeChanged, which ignores the view's own size.
     */
    int bitmapHeight, bitmapWidth;
    float strokeWidth = 50;
    private LinkedList<Path> paths = new LinkedList<Path>();

    /**
     * The three-argument constructor has already run setupDrawing, so this second call replaces
     * the paths, paints and drawPathList it built.
     */
    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setupDrawing();
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupDrawing();
    }

    /**
     * Both paints get the same round-capped, round-joined stroke of strokeWidth pixels. paths and
     * drawPathList both start with the same Path object.
     */
    private void setupDrawing() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        path = new Path();
        drawPaint = new Paint();
        pathTow = new Path();
        previewPaint = new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(strokeWidth);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        previewPaint.setColor(paintColor);
        previewPaint.setAntiAlias(true);
        previewPaint.setStrokeWidth(strokeWidth);
        previewPaint.setStyle(Paint.Style.STROKE);
        previewPaint.setStrokeJoin(Paint.Join.ROUND);
        previewPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint();
        paths.add(path);
        textPaint.setColor(Color.parseColor("#218c97"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setLinearText(true);
        drawPathList = new ArrayList<Path>();
        drawPathList.add(path);

    }
    /**
     * CLEAR mode sets every covered pixel of canvasBitmap to transparent, over the view's width
     * and height. A fresh empty path also drops any stroke being previewed.
     */
    public void clear(){
        path = new Path();
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        drawCanvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        invalidate();

    }
    /**
     * Call this after the constructor, since it reuses previewPaint from setupDrawing. The given
     * bitmap becomes the fill of both stroke paints, so a stroke reveals that image where it
     * passes.
     */
    public void firstsetupdrawing(Bitmap mBitmap) {
        path = new Path();
        drawPaint = new Paint();
        setFocusable(true);
        setFocusableInTouchMode(true);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(strokeWidth);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        previewPaint.setColor(paintColor);
        previewPaint.setAntiAlias(true);
        previewPaint.setStrokeWidth(strokeWidth);
        previewPaint.setStyle(Paint.Style.STROKE);
        previewPaint.setStrokeJoin(Paint.Join.ROUND);
        previewPaint.setStrokeCap(Paint.Cap.ROUND);
        canvasPaint = new Paint();
        drawPathList = new ArrayList<Path>();
        drawPathList.add(path);
        drawPaint.setColor(paintColor);

        // A blur radius of 20 softens only the committed stroke (drawPaint). The live preview
        // through previewPaint stays sharp.
        blurMaskFilter= new BlurMaskFilter(20,BlurMaskFilter.Blur.NORMAL);
        drawPaint.setMaskFilter(blurMaskFilter);

        // Both paints fill their strokes with the given bitmap
        BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

       // With a shader set, the colour's alpha still applies. Opaque white lets the image show at
       // full strength.
       drawPaint.setColor(Color.WHITE);
        drawPaint.setShader(shader);
        previewPaint.setColor(Color.WHITE);
        previewPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // Committed strokes are drawn first, so the live stroke appears above them. canvasBitmap
        // must already be set.
        canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
          canvas.drawPath(path, previewPaint);
       canvas.restore();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: setCanvasBitmap(b, 800, 600) gives a 600 by 800 bitmap, which becomes 601 by
        // 801 here. drawCanvas is rebound to each new bitmap.
        canvasBitmap  =  Bitmap.createScaledBitmap(canvasBitmap, bitmapWidth + 1, bitmapHeight + 1, true);
        drawCanvas = new Canvas(canvasBitmap);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The int casts truncate coordinates to whole pixels.
        touchX = (int) event.getX();
        touchY = (int) event.getY();

        switch (event.getAction() & event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                path.moveTo(touchX, touchY);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                path.lineTo(touchX, touchY);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                path.lineTo(touchX, touchY);
                // The whole stroke is stamped onto canvasBitmap with the blurred paint, then reset
                // so onDraw previews nothing until the next touch down.
                drawCanvas.drawPath(path, drawPaint);
                path.reset();
                invalidate();
                break;
        }
        // Returning true keeps the gesture's MOVE and UP events coming to this view.
        return true;
    }

    /**
     * Height comes before width. The scaled result is copied into a new mutable ARGB_8888 bitmap,
     * so drawCanvas can draw into it without touching the caller's bitmap.
     */
    public void setCanvasBitmap(Bitmap bitmap, int bHeight, int bWidth) {
        canvasBitmap = bitmap;
        bitmapHeight = bHeight;
        bitmapWidth = bWidth;
        System.out.println("Canvas canvasBitmap@@@@@@@@@@" + canvasBitmap.getWidth() + "Canvas canvasBitmap" + canvasBitmap.getHeight());
        canvasBitmap = Bitmap.createScaledBitmap(canvasBitmap, bWidth, bHeight, true).copy(Bitmap.Config.ARGB_8888, true);
    }
}
