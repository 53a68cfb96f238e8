/*
 * Builds, once in its constructor, a vertical pair of centred TextViews, the time at 56 and the
 * date at 18, in one colour. The text is fixed when the view is made; nothing here updates it.
 */
package com.fentalix.screensaver.view.timemodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.util.TimeFormatter;

/**
 * The clock and date, shown or hidden and coloured as the settings in user_pref say.
 */
public final class TimeModuleLaunch extends LinearLayout {

    public TimeModuleLaunch(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(0, 40, 0, 0);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        SharedPreferences prefs = context.getSharedPreferences("user_pref", 0);
        // White when no colour has been saved.
        int color = prefs.getInt("timer_text_color", Color.WHITE);
        addText(context, TimeFormatter.formatTime(), 56, color);
        addText(context, TimeFormatter.formatDate(), 18, color);
        // timer_islive defaults to true, so the clock shows until it is turned off; GONE also
        // frees its space in the parent.
        if (!prefs.getBoolean("timer_islive", true)) {
            setVisibility(GONE);
        }
    }

    private void addText(Context context, String text, int size, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // The one-argument setTextSize takes scaled pixels, so 56 and 18 follow the user's font
        // scale.
        textView.setTextSize(size);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(textView);
    }
}
