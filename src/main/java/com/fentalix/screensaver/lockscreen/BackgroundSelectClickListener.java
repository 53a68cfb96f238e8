/*
 * Opens the background picker on click: stores a fresh Intent in the launch activity's shared
 * intent field, starts BackgroundSelectActivity through its context, then applies the menu_show
 * transition.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.Intent;
import android.view.View;

final class BackgroundSelectClickListener implements android.view.View.OnClickListener {
	final LaunchActivity activity;

	BackgroundSelectClickListener(final LaunchActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onClick(final View v) {
        activity.intent = new Intent();
        activity.intent.setClass(activity.context,
                BackgroundSelectActivity.class);
        activity.context.startActivity(activity.intent);
        activity.overridePendingTransition(R.anim.menu_show_anim_in,
                R.anim.menu_show_anim_out);
    }
}
