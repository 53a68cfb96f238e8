/*
 * Checks each completed unlock pattern against the stored one and reacts on the screen saver. A
 * match means the same string from PatternEncoder.encode that SetPasswordActivity saved under
 * Password, so both sides must keep that encoding.
 */
package com.fentalix.screensaver.lockscreen;

import android.util.Log;

import com.fentalix.screensaver.util.SoundPlayer;
import com.fentalix.screensaver.storage.PatternEncoder;
import com.fentalix.screensaver.view.unlockmodule.DisplayMode;
import com.fentalix.screensaver.view.unlockmodule.OnPatternListener;

import java.util.List;

final class ScreenSaverUnlockListener implements OnPatternListener {
	final ScreenSaverActivity activity;

	ScreenSaverUnlockListener(final ScreenSaverActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onPatternStart() {
    }

	@Override
    public final void onPatternDetected(final List pattern) {
        // On a match the pattern is shown as correct, the saver closes and the service is told it
        // is unlocked, then an optional sound and a 200 ms vibration follow.
        if (activity.prefs.getString("Password", null).equals(PatternEncoder.encode(pattern))) {
            activity.lockPatternModule.setDisplayMode(DisplayMode.Correct);

            activity.closeScreenSaver();

            ScreenSaverService.markUnlocked();

            if (activity.slipUnlockSound) {
                new SoundPlayer().play(activity.context,
                        activity.clickSoundFileName);
            }
            if (activity.slipUnlockVibrate) {
                activity.vibrator.vibrate(200);
            }

        } else {
            // A mismatch marks the pattern wrong and, if enabled, gives a shorter 50 ms buzz.
            activity.lockPatternModule.setDisplayMode(DisplayMode.Wrong);
            if (activity.slipSliderVibrate) {
                activity.vibrator.vibrate(50);
            }
        }
    }

    @Override
    public final void onPatternCleared() {
        Log.v("msg", "Cleared");
        // 拉取密码清空
    }
}
