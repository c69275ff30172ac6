package com.dalvera.vidal.ui.widgets.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image view of the detail screens: the PhotoView library's view under the app's name.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
