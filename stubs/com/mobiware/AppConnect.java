/*
 * Stand-in for the offers-wall and points service's client, which no registry serves. It keeps a
 * local points balance that starts at 0 (unpaid); only a test's own call to setBalance changes it.
 * Answers reach the notifier posted on the main looper, as a networked service's would. The
 * offers wall itself is the service's own screen, so showOffers and showMore only log.
 */
package com.mobiware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class AppConnect {
    private static final String TAG = "AppConnect";
    private static AppConnect instance;
    private static int balance = 0;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private AppConnect() {
    }

    public static AppConnect getInstance(String appId, String appPid, Context context) {
        if (instance == null) {
            instance = new AppConnect();
            Log.i(TAG, "connected as " + appId + "/" + appPid);
        }
        return instance;
    }

    /** For tests only: the app itself never sets the balance. */
    public static void setBalance(int points) {
        balance = points;
    }

    public void setAdViewClassName(String className) {
    }

    public void setCrashReport(boolean enabled) {
    }

    public void getPoints(final UpdatePointsNotifier notifier) {
        final int total = balance;
        handler.post(new Runnable() {
            public void run() {
                notifier.getUpdatePoints("积分", total);
            }
        });
    }

    public void spendPoints(final int amount, final UpdatePointsNotifier notifier) {
        final boolean covered = balance >= amount;
        if (covered) {
            balance -= amount;
        }
        final int total = balance;
        handler.post(new Runnable() {
            public void run() {
                if (covered) {
                    notifier.getUpdatePoints("积分", total);
                } else {
                    notifier.getUpdatePointsFailed("积分不足");
                }
            }
        });
    }

    public void showOffers(Context context) {
        Log.i(TAG, "offers wall would open");
    }

    public void showMore(Context context) {
        Log.i(TAG, "more apps would open");
    }

    @Override
    public void finalize() {
        instance = null;
    }
}
