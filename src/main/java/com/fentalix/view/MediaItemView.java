/*
 * The row keeps its SettingItem and re-reads it whenever it shows the choice, so choice reflects
 * the current value. A tap builds a GridView of the options with a SelectionAdapter told the
 * current selection, wraps it in an AlertDialog held in dialog, and a grid click writes the value,
 * refreshes choice, saves all of ScreenData.groups through MenuSettingsStore and closes the
 * dialog.
 */
package com.fentalix.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.adapter.SelectionAdapter;
import com.fentalix.model.ScreenData;
import com.fentalix.model.SettingItem;
import com.fentalix.settings.MenuSettingsStore;

import java.util.List;

/**
 * A setting row of types 4 (picture), 5 (colour) and 6 (text): its label and the current choice. A
 * tap opens a dialog of the options; choosing one sets the value (type 5 the colour, 4 and 6 the
 * index) and keeps it.
 */
public final class MediaItemView extends LinearLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private final SettingItem item;
    private final int size;
    private final TextView choice;
    private Dialog dialog;

    public MediaItemView(Context context, int size, int position, SettingItem item, int style) {
        super(context);
        this.item = item;
        this.size = size;
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(size);
        TextView label = new TextView(context);
        label.setText(item.getLabel());
        label.setTextColor(style);
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        choice = new TextView(context);
        choice.setTextColor(style);
        choice.setMinimumWidth(size / 2);
        choice.setMinimumHeight(size / 2);
        addView(choice);
        showChoice();
        setOnClickListener(this);
    }

    private void showChoice() {
        List options = item.getOptions();
        // For colour items the value is itself a colour int, shown as the swatch background; other
        // types use it as an index into options and show nothing when options is null or the index
        // is out of range.
        if (item.getItemType() == 5) {
            choice.setBackgroundColor(item.getValue());
        } else if (options != null && item.getValue() >= 0 && item.getValue() < options.size()) {
            choice.setText((CharSequence) options.get(item.getValue()));
        }
    }

    @Override
    public void onClick(View view) {
        // Colour options are decimal strings of colour ints, so the current colour is found by its
        // string form: opaque white, 0xFFFFFFFF, is the int -1 and matches the option "-1";
        // indexOf gives -1 when no option matches.
        int selected = item.getItemType() == 5
                ? item.getOptions().indexOf(String.valueOf(item.getValue()))
                : item.getValue();
        GridView grid = new GridView(getContext());
        // Text options get one full-width column; pictures and colours get four.
        grid.setNumColumns(item.getItemType() == 6 ? 1 : 4);
        grid.setAdapter(new SelectionAdapter(getContext(), item.getOptions(), size, selected,
                item.getItemType(), size + 10, size * 4));
        grid.setOnItemClickListener(this);
        dialog = new AlertDialog.Builder(getContext()).setTitle(item.getLabel()).setView(grid)
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Colour items store the chosen string parsed to an int; the other types store the clicked
        // position as the index.
        item.setValue(item.getItemType() == 5
                ? Integer.parseInt((String) item.getOptions().get(position))
                : position);
        showChoice();
        new MenuSettingsStore(getContext()).saveSettings(ScreenData.groups);
        dialog.dismiss();
    }
}
