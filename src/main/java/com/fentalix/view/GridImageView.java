package com.fentalix.view;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * A width by height grid cell showing the drawable resId.
 */
public final class GridImageView extends ImageView {

    public GridImageView(Context context, int position, int width, int height, int resId) {
        super(context);
        // AbsListView params, as a grid or list expects of its children; FIT_XY stretches the
        // image to fill the cell.
        setLayoutParams(new AbsListView.LayoutParams(width, height));
        setScaleType(ScaleType.FIT_XY);
        setImageResource(resId);
    }
}
