/*
 * Builds a clickable row with the caller's id, holding one centred 20 sp TextView of the string
 * resource textId, padded 16 px above and below, filling the parent's width.
 */
package com.fentalix.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A clickable main menu row; its label is the child TextView with id 0.
 */
public final class MenuItemView extends LinearLayout {

    public MenuItemView(Context context, int id, int textId) {
        super(context);
        setId(id);
        setClickable(true);
        setGravity(Gravity.CENTER);
        TextView label = new TextView(context);
        // Every row's label has id 0, so findViewById(0) on a row finds that row's label.
        label.setId(0);
        label.setText(textId);
        label.setTextSize(20);
        label.setPadding(0, 16, 0, 16);
        addView(label);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
    }
}
