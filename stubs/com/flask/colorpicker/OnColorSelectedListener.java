package com.flask.colorpicker;

// Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves:
// told when a swatch is tapped in the ColorPickerDialogBuilder dialog.
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
