package com.welletia.vflymagicphotoeffect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;

/**
 * Shared state between screens. Ads are not rebuilt (the ad SDK is not served here), so
 * setAdMobFull and fbfull are stand-ins that only log the request.
 */
public class Utility {
    /**
     * Both are set by the saving screen before the share screen opens, which reads them.
     */
    public static File file_share;
    public static Bitmap image_editing_bitmap;
    public static String AdsCheck = "Google";

    public static void setAdMobFull(Context context) {
        Log.d("Utility", "AdMob interstitial requested (ads not rebuilt)");
    }

    public static void fbfull(Context context) {
        Log.d("Utility", "Facebook interstitial requested (ads not rebuilt)");
    }
}
