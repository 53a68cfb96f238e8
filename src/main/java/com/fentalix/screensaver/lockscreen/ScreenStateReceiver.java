/*
 * Broadcast receiver held by ScreenSaverService that turns screen and headset events into lock
 * screen launches. Screen off clears the service's static phoneStatEnabled and screenSaverEnabled
 * flags and, when isPhoneIdle holds, starts ScreenSaverActivity and marks the service locked.
 * Screen on sets both flags back. The headset branch runs on every broadcast and re-reads the
 * is_earphone setting each time.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

final class ScreenStateReceiver extends PhoneStatReceiver {
    final ScreenSaverService service;
    ScreenStateReceiver(final ScreenSaverService s) {
        super();
        this.service = s;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                ScreenSaverService.phoneStatEnabled = false;
                ScreenSaverService.screenSaverEnabled = false;
                if (this.isPhoneIdle()) {
                    Intent myIntent = new Intent();
                    // NEW_TASK is required because the activity is started from a receiver context
                    // rather than from an activity.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    myIntent.setClass(context, ScreenSaverActivity.class);
                    context.startActivity(myIntent);
                    ScreenSaverService.markLocked();
                }
            }
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                ScreenSaverService.phoneStatEnabled = true;
                ScreenSaverService.screenSaverEnabled = true;
            }


            // 插入耳机时打开锁屏
            final SharedPreferences prefs = this.service.getSharedPreferences(
                    "user_pref", 0);
            // The value is also stored on the service, so its earphoneLockEnabled reflects the
            // setting as of the latest broadcast.
            this.service.earphoneLockEnabled = prefs.getBoolean("is_earphone", false);
            if (this.service.earphoneLockEnabled) {
                if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                    final int state = intent.getIntExtra("state", 0);
                    // A nonzero state means plugged in; unplugging (state 0) does nothing. Unlike
                    // the screen-off path, this one does not call markLocked.
                    if (state != 0) {
                        Intent myIntent = new Intent();
                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.setClass(context, ScreenSaverActivity.class);
                        context.startActivity(myIntent);
                    }
                }
            }

        } catch (Exception e) {
            ;
        }
    }

}
