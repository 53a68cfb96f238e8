/*
 * Grid adapter that builds one GridImageView per position with a fixed 80 by 60 size and a
 * placeholder drawable. The list only sets the count; the views receive just their position.
 * getItem returns null, so callers work from the position, which getItemId also returns.
 */
package com.fentalix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentalix.screensaver.lockscreen.R;
import com.fentalix.view.GridImageView;

import java.util.List;

public final class ImageAdapter extends BaseAdapter {
    private int itemHeight;
    private int itemWidth;
    private List items;
    private Context context;
    private int placeholderResId;

    public ImageAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        itemWidth = 80;
        itemHeight = 60;
        placeholderResId = R.drawable.app_list_corner_bg;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A new view is built on every call and convertView is ignored, so no view is reused while
        // scrolling.
        GridImageView gridimageview = 
            new GridImageView(context, i, itemWidth, itemHeight, 
                placeholderResId);
        return gridimageview;
    }
}
