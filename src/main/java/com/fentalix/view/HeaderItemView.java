/*
 * Builds a single bold TextView holding the item's label in the style colour, in a vertically
 * centred row at least size pixels tall; the item's value and options are not read.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.model.SettingItem;

/**
 * A setting row that only shows its label, as a header.
 */
public final class HeaderItemView extends LinearLayout {

    public HeaderItemView(Context context, int size, SettingItem item, int style) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(size);
        TextView label = new TextView(context);
        label.setText(item.getLabel());
        label.setTextColor(style);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        addView(label);
    }
}
