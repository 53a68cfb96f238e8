/*
 * Stacks three TextViews vertically, all in the style colour, in a row at least size pixels tall.
 */
package com.fentalix.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.model.SettingItem;

/**
 * A setting row showing its label, its value with the unit, and its description.
 */
public final class PlainItemView extends LinearLayout {

    public PlainItemView(Context context, int size, int position, SettingItem item, int style) {
        super(context);
        setOrientation(VERTICAL);
        setMinimumHeight(size);
        // A null unit becomes empty, so a value of 5 shows as "5" rather than "5null".
        String unit = item.getUnit() == null ? "" : item.getUnit();
        for (String text : new String[] { item.getLabel(), item.getValue() + unit,
                item.getDescription() }) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(style);
            addView(textView);
        }
    }
}
