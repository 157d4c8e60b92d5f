package com.flask.colorpicker.builder;

import android.content.DialogInterface;

// Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves:
// the positive button listener, given the selected colour and all offered colours.
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
