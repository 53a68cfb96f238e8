/*
 * List adapter that builds a new row view for each position, choosing the view class from the
 * SettingItem's type code and passing it the row size, position, item and style. getItem returns
 * null, so callers go by position.
 */
package com.fentalix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fentalix.model.SettingItem;
import com.fentalix.view.CheckItemView;
import com.fentalix.view.HeaderItemView;
import com.fentalix.view.MediaItemView;
import com.fentalix.view.PlainItemView;

import java.util.List;

public final class ItemViewAdapter extends BaseAdapter {
    private Context context;
    /**
     * Elements must be SettingItem, because getView casts each one. A null element gives a null
     * view.
     */
    private List items;
    private int itemSize;
    private int itemStyle;

    public ItemViewAdapter(Context context, List items, int itemSize, int itemStyle) {
        this.context = context;
        this.items = items;
        this.itemSize = itemSize;
        this.itemStyle = itemStyle;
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
        LinearLayout itemview;
        itemview = null;
        if(items.get(i) != null) {
          // Type 1 is plain, 2 is a check row, 3 is a header (which takes no position), and 4 to 6
          // all use MediaItemView. Any other code leaves the view null.
          switch(((SettingItem)items.get(i)).getItemType()) {                    
            case 1:
              itemview = new PlainItemView(context, itemSize, i, (SettingItem)items.get(i), itemStyle);
              break;

            case 2:
              itemview = new CheckItemView(context, itemSize, i, (SettingItem)items.get(i), itemStyle);
              break;

            case 3:
              itemview = new HeaderItemView(context, itemSize, (SettingItem)items.get(i), itemStyle);
              break;

            case  4:
            case  5:
            case  6:
              itemview = new MediaItemView(context, itemSize, i, (SettingItem)items.get(i), itemStyle);
              break;
          }          
        }
        return itemview;
    }
}
