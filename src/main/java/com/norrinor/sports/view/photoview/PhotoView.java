package com.norrinor.sports.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Full-screen photo in ShowPhotoActivity; shows the whole image centred in the view.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        // Every constructor ends in the three-argument one, so FIT_CENTER always applies.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super so it overrides any scaleType given in XML attrs.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
