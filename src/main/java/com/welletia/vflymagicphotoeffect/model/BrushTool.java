package com.welletia.vflymagicphotoeffect.model;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

/**
 * One stroke of the line screen: its path, its paint and its brush style (1..7, the line
 * buttons). Style 1 draws the paint exactly as given; the others draw from copies of it.
 */
public class BrushTool {
    Path path;
    Paint paint;
    int type;

    public BrushTool(Path path, Paint paint, int type) {
        this.path = path;
        this.paint = paint;
        this.type = type;
    }

    public void draw(Canvas canvas) {
        // At least 1, so derived widths and dash lengths are never zero. A width-0 hairline still
        // gets 3 px dashes and 2 px gaps.
        float w = Math.max(paint.getStrokeWidth(), 1);
        // A copy, so the effects below never change the paint the stroke keeps for redraws.
        Paint p = new Paint(paint);
        switch (type) {
            case 2: // dashed
                p.setStrokeCap(Paint.Cap.BUTT);
                // Dash 3w, gap 2w: w = 10 gives 30 px on, 20 px off.
                p.setPathEffect(new DashPathEffect(new float[]{w * 3, w * 2}, 0));
                canvas.drawPath(path, p);
                break;
            case 3: // soft glow
                // Blur radius w over a stroke twice as wide.
                p.setMaskFilter(new BlurMaskFilter(w, BlurMaskFilter.Blur.NORMAL));
                p.setStrokeWidth(w * 2);
                canvas.drawPath(path, p);
                break;
            case 4: // double line: wide colour, thin white core
                p.setStrokeWidth(w * 2);
                canvas.drawPath(path, p);
                // The wide colour line is drawn first, so the white core lands on top.
                p.setStrokeWidth(w / 2);
                p.setColor(Color.WHITE);
                canvas.drawPath(path, p);
                break;
            case 5: // round dots
                Path dot = new Path();
                // Dots of radius w/2 + 1, repeated every 2w + 4 px; w = 10 gives radius 6 every 24
                // px.
                dot.addCircle(0, 0, w / 2 + 1, Path.Direction.CW);
                p.setPathEffect(new PathDashPathEffect(dot, w * 2 + 4, 0, PathDashPathEffect.Style.ROTATE));
                canvas.drawPath(path, p);
                break;
            case 6: // hollow outline of a wide stroke
                p.setStrokeWidth(w * 2 + 4);
                Path outline = new Path();
                // getFillPath turns the wide stroke into its outline shape, which is then traced 2
                // px wide.
                p.getFillPath(path, outline);
                p.setStrokeWidth(2);
                canvas.drawPath(outline, p);
                break;
            case 7: // neon: coloured shadow around a white core
                p.setShadowLayer(w * 2, 0, 0, paint.getColor());
                canvas.drawPath(path, p);
                p.setColor(Color.WHITE);
                p.setStrokeWidth(w / 2);
                canvas.drawPath(path, p);
                break;
            default: // 1: plain
                // Uses the stroke's own paint, not the copy.
                canvas.drawPath(path, paint);
        }
    }
}
