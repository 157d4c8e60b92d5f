/*
 * Wraps one private SharedPreferences file in static helpers, so any code can read and write
 * values without holding a Context. init must run first, because every other method dereferences
 * instance and throws NullPointerException while it is null.
 */
package com.welletia.vflymagicphotoeffect.VflyVideoEditing.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtils {

    public static final String SHARED_NAME = "shared_file";
    public static SharedPreferences instance = null;

    public static int get(SharedInt sharedInt) {
        return instance.getInt(sharedInt.getName(), sharedInt.getDefaultValue());
    }

    public static void init(Context context) {
        // Only the first call opens the file; later calls, even with another Context, keep the
        // existing instance.
        if (instance == null)
            instance = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static void set(SharedInt sharedInt, int value) {
        SharedPreferences.Editor editor = instance.edit();
        editor.putInt(sharedInt.getName(), value);
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the value.
        editor.apply();
    }


    public static String get(SharedString sharedString) {
        return instance.getString(sharedString.getName(), sharedString.getDefaultValue());
    }

    public static void set(SharedString sharedString, String value) {
        SharedPreferences.Editor editor = instance.edit();
        editor.putString(sharedString.getName(), value);
        editor.apply();
    }

    public static String getPref(String key) {
        // Missing keys read as an empty string.
        return instance.getString(key, "");
    }

    public static void setPref(String key, String value){
        SharedPreferences.Editor editor = instance.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
