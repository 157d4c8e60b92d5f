package com.welletia.vflymagicphotoeffect.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.getstream.photoview.PhotoViewAttacher;

/**
 * Stands in for the app's zoomable image view: the served library io.getstream:photoview does the
 * zooming through its PhotoViewAttacher (its PhotoView class is final, so it cannot be extended).
 */
public class TouchImageView extends AppCompatImageView {
    private PhotoViewAttacher attacher;

    public TouchImageView(Context context) {
        // Goes through the two-argument constructor, so the attacher is always created.
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher drives the image matrix, so the scale type is kept at MATRIX.
        attacher = new PhotoViewAttacher(this);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // The attacher recomputes its base matrix for the new drawable size. Here only setImageURI
        // triggers that.
        attacher.update();
    }
}
