package com.fentalix.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.model.ScreenData;
import com.fentalix.model.SettingItem;
import com.fentalix.settings.MenuSettingsStore;

/**
 * An on/off setting row: its label and a check box; a tap flips the value between 1 and 0 and
 * keeps it.
 */
public final class CheckItemView extends LinearLayout implements View.OnClickListener {
    private final SettingItem item;
    private final CheckBox checkBox;

    public CheckItemView(Context context, int size, int position, SettingItem item, int style) {
        super(context);
        this.item = item;
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(size);
        TextView label = new TextView(context);
        label.setText(item.getLabel());
        label.setTextColor(style);
        // Zero width with weight 1 lets the label take whatever room the box leaves.
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        checkBox = new CheckBox(context);
        // The row takes the taps, so the box neither focuses nor clicks.
        checkBox.setFocusable(false);
        checkBox.setClickable(false);
        // Any non-zero value shows as checked.
        checkBox.setChecked(item.getValue() != 0);
        addView(checkBox);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Flips 0 to 1 and any other value to 0; for example, 3 becomes 0.
        item.setValue(item.getValue() == 0 ? 1 : 0);
        checkBox.setChecked(item.getValue() != 0);
        // Saves every group, not just this item, after each tap.
        new MenuSettingsStore(getContext()).saveSettings(ScreenData.groups);
    }
}
