/*
 * Keeps the system keyguard disabled and listens for screen, headset and a custom unlock
 * broadcast. Every onStart disables the keyguard through a single KeyguardLock, and, if
 * notice_islive is on, goes foreground with a notification that opens ScreenSaverActivity. The
 * static receiversNeeded flag makes the receiver register once, and onDestroy re-enables the
 * keyguard, unregisters the receiver and resets the flag. The static lock flags are read and
 * written through small static methods by other classes.
 */
package com.fentalix.screensaver.lockscreen;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

public class ScreenSaverService extends Service {
    private KeyguardManager keyguardManager = null;
    private KeyguardManager.KeyguardLock keyguardLock = null;
    private PhoneStatReceiver screenStateReceiver = null;
    boolean earphoneLockEnabled = false;
    private Notification notification = null;
    private boolean noticeEnabled;
    public static boolean screenSaverEnabled = true;
    public static boolean phoneStatEnabled = true;
    public static boolean receiversNeeded = true;
    /**
     * Static, so one value is shared by the whole process and returns to false only when the
     * process restarts or markUnlocked runs.
     */
    public static boolean locked = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void markUnlocked() {
        locked = false;
    }

    public static void markLocked() {
        locked = true;
    }

    public static boolean isLocked() {
        return locked;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the disableKeyguard calls made in onStart, restoring the system lock screen.
        this.keyguardLock.reenableKeyguard();
        unregisterReceiver(this.screenStateReceiver);
        receiversNeeded = true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("in Service", "in Service");
        // One keyguard lock and one receiver per service, however often it is started, so that
        // onDestroy releases them; a service made after that registers its receiver again.
        if (this.keyguardLock == null) {
            this.keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            this.keyguardLock = this.keyguardManager.newKeyguardLock("");
        }
        // Runs on every start, not just the first, so each startService call disables the keyguard
        // again.
        this.keyguardLock.disableKeyguard();
        SharedPreferences prefs = getSharedPreferences("user_pref", 0);
        this.noticeEnabled = prefs.getBoolean("notice_islive", true);
        if (this.noticeEnabled) {
            this.notification = new Notification(R.drawable.icon, "中国风桌面锁屏已启用", System.currentTimeMillis());
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, ScreenSaverActivity.class), 0);
            this.notification.setLatestEventInfo(this, "中国风桌面锁屏", "中国风桌面锁屏已启用", contentIntent);
            // Foreground id 1; repeated starts post the same notification id, so one notification
            // is shown.
            startForeground(1, this.notification);
        }
        if (receiversNeeded) {
            this.screenStateReceiver = new ScreenStateReceiver(this);
            registerReceiver(this.screenStateReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            registerReceiver(this.screenStateReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
            registerReceiver(this.screenStateReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            IntentFilter unlockintentfilter = new IntentFilter();
            // A custom action string; only broadcasts sent with exactly this action reach the
            // receiver through this filter.
            unlockintentfilter.addAction("解锁");
            registerReceiver(this.screenStateReceiver, unlockintentfilter);
            receiversNeeded = false;
        }
    }
}
