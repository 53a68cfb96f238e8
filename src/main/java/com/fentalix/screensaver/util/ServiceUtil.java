/*
 * Checks whether ScreenSaverService is running by walking ActivityManager's running-service list
 * and comparing each entry's class name with the service class's full name.
 */
package com.fentalix.screensaver.util;

import android.app.ActivityManager;
import android.content.Context;

import com.fentalix.screensaver.lockscreen.ScreenSaverService;

import java.util.List;

public final class ServiceUtil {
    /**
     * Whether ScreenSaverService is among the running services.
     */
    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no entry is cut off before the
        // match.
        List<ActivityManager.RunningServiceInfo> services = manager
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            if (ScreenSaverService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        // Also reached on an empty list.
        return false;
    }
}
