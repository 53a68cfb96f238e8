/*
 * Saves the pattern code held in SetPasswordActivity.password to preferences under Password,
 * clears the FirstTimeOpenApp flag and closes the screen.
 */
package com.fentalix.screensaver.lockscreen;

import android.view.View;
import android.widget.Toast;

final class SavePasswordClickListener implements View.OnClickListener {
	final SetPasswordActivity activity;

	SavePasswordClickListener(final SetPasswordActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onClick(final View v) {
        // Null, empty or whitespace-only codes only raise a short toast and keep the screen open;
        // nothing is written.
        if ((activity.password == null)
                || "".equals(activity.password.trim())) {
            Toast.makeText(activity.context,
                    "你还没有设定解锁的图案，请先设定", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.prefs.edit().putString("Password", activity.password).commit();

        activity.prefs.edit().putBoolean("FirstTimeOpenApp", false).commit();
        activity.finish();
    }
}
