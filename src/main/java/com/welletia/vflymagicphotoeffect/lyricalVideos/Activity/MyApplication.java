/*
 * Process-wide Application object. onCreate stores it in a static field before any screen is
 * created, so getInstance works from any activity, and then initialises SharedUtils with it. It
 * carries state shared between screens: the video_images and selectedImages path lists, a float
 * second fixed at 2.0 with no setter, and the current OnProgressReceiver.
 */
package com.welletia.vflymagicphotoeffect.lyricalVideos.Activity;

import android.app.Application;

import com.welletia.vflymagicphotoeffect.VflyVideoEditing.utils.SharedUtils;
import com.welletia.vflymagicphotoeffect.lyricalVideos.effect.OnProgressReceiver;

import java.util.ArrayList;

public class MyApplication extends Application {

    private static MyApplication instance;
    public ArrayList<String> video_images = new ArrayList<>();
    private final ArrayList<String> selectedImages = new ArrayList<>();
    private float second = 2.0f;
    private OnProgressReceiver onProgressReceiver;

    public static MyApplication getInstance() {
        // Returns null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedUtils.init(this);
    }

    public float getSecond() {
        return second;
    }

    public ArrayList<String> getSelectedImages() {
        return selectedImages;
    }

    public OnProgressReceiver getOnProgressReceiver() {
        return onProgressReceiver;
    }

    public void setOnProgressReceiver(OnProgressReceiver onProgressReceiver) {
        this.onProgressReceiver = onProgressReceiver;
    }
}
