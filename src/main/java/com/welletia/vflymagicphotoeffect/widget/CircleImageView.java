package com.welletia.vflymagicphotoeffect.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stands in for the app's circular image view: the served library de.hdodenhof:circleimageview does the work.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    /**
     * Both constructors pass straight through; layout inflation uses the two-argument one.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
