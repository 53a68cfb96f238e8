/*
 * Logging wrappers that tag every message "ww-wapsad" and prefix the simple class name of the
 * passed object. Passing a String, as DialogUtil does, gives the prefix "String--".
 */
package com.fentalix.ad.wrapper;

import android.util.Log;

public final class WapsLog {

    public static void logInfo(Object object, String s) {
        Log.i("ww-wapsad", object.getClass().getSimpleName() + "--" + s);
    }

    public static void logError(Object object, String s) {
        Log.e("ww-wapsad", object.getClass().getSimpleName() + "--" + s);
    }

    public static void logWarn(Object object, String s) {
        Log.w("ww-wapsad", object.getClass().getSimpleName() + "--" + s);
    }

}
