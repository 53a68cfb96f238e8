/*
 * Builds, once at construction, a scrolling padded column from ScreenData.groups: for each group a
 * bold dark-grey title above a ListView of its items, filled by ItemViewAdapter with black text.
 * Groups added to ScreenData.groups afterwards do not appear.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentalix.adapter.ItemViewAdapter;
import com.fentalix.model.ItemGroup;
import com.fentalix.model.ScreenData;
import com.fentalix.settings.ListViewUtils;

/**
 * The settings screen: each group of ScreenData.groups as its title over a list of its items.
 */
public final class SettingsView extends ScrollView {

    public SettingsView(Context context) {
        super(context);
        // 48 dp converted to pixels and passed to the adapter as the row size; at density 2.0 that
        // is 96.
        int rowHeight = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(16, 16, 16, 16);
        addView(content);
        for (Object each : ScreenData.groups) {
            ItemGroup group = (ItemGroup) each;
            TextView title = new TextView(context);
            title.setText(group.getTitle());
            title.setTextColor(Color.DKGRAY);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setPadding(0, 16, 0, 4);
            content.addView(title);
            ListView list = new ListView(context);
            list.setAdapter(new ItemViewAdapter(context, group.getItems(), rowHeight, Color.BLACK));
            content.addView(list);
            // Runs after setAdapter and addView, so the helper sees the list with its adapter and
            // parent in place.
            ListViewUtils.setListViewHeight(list);
        }
    }
}
