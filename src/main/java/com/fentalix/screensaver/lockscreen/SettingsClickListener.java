/*
 * Opens SettingsActivity on click, storing the new Intent in the launch activity's shared intent
 * field and starting it through that activity's context with the my_scale and my_alpha transition.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.Intent;
import android.view.View;

final class SettingsClickListener implements android.view.View.OnClickListener {
    final LaunchActivity activity;

    SettingsClickListener(final LaunchActivity a) {
        super();
        this.activity = a;
    }

    @Override
    public final void onClick(View v) {
        this.activity.intent = new Intent();
        this.activity.intent.setClass(activity.context, SettingsActivity.class);
        this.activity.context.startActivity(activity.intent);
        this.activity.overridePendingTransition(R.anim.my_scale,
                R.anim.my_alpha);
    }
}
