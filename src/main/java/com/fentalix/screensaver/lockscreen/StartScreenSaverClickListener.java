/*
 * Starts ScreenSaverActivity from the photo picker once PasswordUtil reports a password, then
 * shows the youhave30sexit toast; without a password it only shows the youdonnepasswordnotopen
 * toast.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.util.PasswordUtil;

final class StartScreenSaverClickListener implements View.OnClickListener {
	final PhotoSelectActivity activity;

	StartScreenSaverClickListener(final PhotoSelectActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onClick(final View v) {
        // The own photo becomes the background.
        PhotoSelectActivity.bundledBackground = false;
        // bundledBackground is a static flag cleared before this check, so it stays false even
        // when no password exists and nothing starts.
        if (PasswordUtil.isPasswordSet(activity.getApplicationContext())) {
            final Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(activity.context, ScreenSaverActivity.class);
            activity.context.startActivity(intent);
            Toast.makeText(activity.context, activity.getApplicationContext()
                    .getString(R.string.youhave30sexit), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity.context,
                    activity.context.getString(R.string.youdonnepasswordnotopen),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
