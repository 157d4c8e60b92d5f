/*
 * Resolves the theme's selectableItemBackground attribute, following references, and returns its
 * drawable resource id for use as a view background.
 */
package com.welletia.vflymagicphotoeffect.StatusSever.utility;

import android.content.Context;
import android.util.TypedValue;

public class GalleryPanoramaUtility {

    public static int getClickableBG(Context context) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        return outValue.resourceId;
    }
}
