/*
 * Builds an AlertDialog whose view is a five-column grid of swatches: the initial colour, then
 * density hues spaced evenly around the wheel. The tapped swatch is enlarged and its colour is
 * passed to the listeners.
 */
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

// Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves:
// an AlertDialog with a grid of square swatches (the initial colour, then `density` hues of the wheel).
public class ColorPickerDialogBuilder {
    private final Context context;
    private String title;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private OnColorSelectedListener selectedListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;
    private int selectedColor;
    private View selectedView;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /**
     * The type is ignored here, so flower and circle look the same, unlike the library, which
     * draws a different wheel for each.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = Math.max(1, density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        final Integer[] colors = new Integer[density + 1];
        colors[0] = initialColor;
        for (int i = 0; i < density; i++) {
            colors[i + 1] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
        }
        selectedColor = initialColor;
        selectedView = null;
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(5);
        float dp = context.getResources().getDisplayMetrics().density;
        int size = (int) (40 * dp);
        int margin = (int) (4 * dp);
        grid.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);
        View.OnClickListener tap = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mark(v);
                selectedColor = (Integer) v.getTag();
                if (selectedListener != null) {
                    selectedListener.onColorSelected(selectedColor);
                }
            }
        };
        for (Integer color : colors) {
            View swatch = new View(context);
            swatch.setBackground(new ColorDrawable(color));
            swatch.setTag(color);
            swatch.setOnClickListener(tap);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, lp);
            swatch.setScaleX(0.75f);
            swatch.setScaleY(0.75f);
            if (selectedView == null) {
                mark(swatch);
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(grid);
        builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, selectedColor, colors);
                }
            }
        });
        builder.setNegativeButton(negativeText, negativeListener);
        return builder.create();
    }

    // The selected swatch is shown full size, the others shrunk.
    private void mark(View swatch) {
        if (selectedView != null) {
            selectedView.setScaleX(0.75f);
            selectedView.setScaleY(0.75f);
        }
        swatch.setScaleX(1f);
        swatch.setScaleY(1f);
        selectedView = swatch;
    }
}
