package com.welletia.vflymagicphotoeffect.model;

import android.graphics.Bitmap;

/** Holds the photo handed from one screen to the next. */
public class MyBitmapClass {
    /**
     * Static and shared by every screen. It is null until a photo is chosen, and openTool refuses
     * to continue while it is null.
     */
    public static Bitmap userselectedbit;
}
