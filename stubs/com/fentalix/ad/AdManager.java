/*
 * Stand-in for the push-ad service's client, which no registry serves. It keeps what the app hands
 * it and logs each call; no ads are pushed.
 */
package com.fentalix.ad;

import android.content.Context;
import android.util.Log;

public final class AdManager {
    private static final String TAG = "PushAdManager";
    private static AdManager instance;
    private boolean pushEnabled;
    private AdListener listener;
    private String icon;

    private AdManager() {
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void update(Context context) {
        Log.i(TAG, "update " + context.getClass().getSimpleName());
    }

    public static void report(Context context) {
        Log.i(TAG, "report " + context.getClass().getSimpleName());
    }

    public void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
        Log.i(TAG, "push enabled = " + enabled);
    }

    public void setListener(AdListener adListener) {
        listener = adListener;
    }

    public void setIcon(String iconName) {
        icon = iconName;
    }

    public void prepare() {
        Log.i(TAG, "prepare, icon " + icon);
    }

    public void show() {
        Log.i(TAG, "show, push " + (pushEnabled ? "on" : "off"));
    }

    public void refresh() {
        Log.i(TAG, "refresh");
    }

    public void start() {
        Log.i(TAG, "start, listener " + (listener != null));
    }
}
