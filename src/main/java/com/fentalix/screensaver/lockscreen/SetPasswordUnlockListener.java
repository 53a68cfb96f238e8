/*
 * Drives the pattern-drawing step of SetPasswordActivity: starting a stroke shows the draw prompt.
 * A finished pattern is either accepted and encoded into the activity's password field, or
 * rejected as too short. Nothing is saved here; SavePasswordClickListener persists the field
 * later.
 */
package com.fentalix.screensaver.lockscreen;

import android.util.Log;

import com.fentalix.screensaver.storage.PatternEncoder;
import com.fentalix.screensaver.view.unlockmodule.DisplayMode;
import com.fentalix.screensaver.view.unlockmodule.OnPatternListener;

import java.util.List;

final class SetPasswordUnlockListener implements OnPatternListener {
	final SetPasswordActivity activity;

	SetPasswordUnlockListener(final SetPasswordActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onPatternStart() {
        activity.topText.setText(R.string.drawpattern);
    }

	@Override
    public final void onPatternDetected(final List pattern) {
        // Three dots fail; four or more pass. A rejected pattern leaves any earlier accepted code
        // in password untouched.
        if (pattern.size() >= 4) {
            activity.topText.setText(R.string.confirmpattern);
            activity.lockPattern.setDisplayMode(DisplayMode.Correct);
            activity.password = PatternEncoder.encode(pattern);
        } else {
            activity.topText.setText(R.string.at_least_4_dots);
            activity.lockPattern.setDisplayMode(DisplayMode.Wrong);
        }
    }

    @Override
    public final void onPatternCleared() {
        Log.v("msg", "Cleared");
        // 拉取密码清空
    }
}
