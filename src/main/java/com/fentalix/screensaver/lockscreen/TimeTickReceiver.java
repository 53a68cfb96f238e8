/*
 * Calls refreshTimeModule on whichever activity built it, once per broadcast it receives; each
 * constructor sets exactly one of the two activity fields and leaves the other null.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the owning activity's clock on each TIME_TICK.
 */
final class TimeTickReceiver extends BroadcastReceiver {
    private final LaunchActivity launchActivity;
    private final ScreenSaverActivity screenSaverActivity;

    TimeTickReceiver(final LaunchActivity a) {
        launchActivity = a;
        screenSaverActivity = null;
    }

    TimeTickReceiver(final ScreenSaverActivity a) {
        launchActivity = null;
        screenSaverActivity = a;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A non-null launchActivity means the LaunchActivity constructor was used; otherwise the
        // ScreenSaverActivity one was, so screenSaverActivity is set.
        if (launchActivity != null) {
            launchActivity.refreshTimeModule();
        } else {
            screenSaverActivity.refreshTimeModule();
        }
    }
}
