package com.fentalix.ad.wrapper;

import android.util.Log;

/**
 * Logs under the tag "ww-wapsad", prefixed with the caller's simple class name; object must not be
 * null.
 */
public final class WapsLog {

    public static void logInfo(Object object, String s) {
        Log.i("ww-wapsad",
                (new StringBuilder(String.valueOf(object.getClass()
                        .getSimpleName()))).append("--").append(s)
                        .toString());
    }

    public static void logError(Object object, String s) {
        Log.e("ww-wapsad",
                (new StringBuilder(String.valueOf(object.getClass()
                        .getSimpleName()))).append("--").append(s)
                        .toString());
    }

    public static void logWarn(Object object, String s) {
        Log.w("ww-wapsad",
                (new StringBuilder(String.valueOf(object.getClass()
                        .getSimpleName()))).append("--").append(s)
                        .toString());
    }

}
