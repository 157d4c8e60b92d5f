package com.flask.colorpicker;

// Stand-in for the colour picker library com.flask.colorpicker, which no registry here serves:
// only the wheel type names the app passes to ColorPickerDialogBuilder.wheelType.
public class ColorPickerView {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }
}
