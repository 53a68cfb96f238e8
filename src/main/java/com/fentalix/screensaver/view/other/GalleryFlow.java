/*
 * A Gallery subclass that adds no behaviour; its three constructors pass straight to Gallery's.
 */
package com.fentalix.screensaver.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The background picker's gallery of thumbnails.
 */
public class GalleryFlow extends Gallery {
    public GalleryFlow(Context context) {
        super(context);
    }

    /**
     * The constructor used when inflating from layout XML.
     */
    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
