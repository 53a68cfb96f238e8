package com.fentalix.ad.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Base of the ad wrappers: loads the ad config, keeps the points balance and gates an action
 * behind the points cost.
 */
public abstract class AdActionHandler {
    // One loader thread, so the wrappers' config fetches run one after the other.
    private static final Executor loader = Executors.newSingleThreadExecutor();
    /**
     * Kept for the loader task, which runs after setListener has returned.
     */
    private final Context context;
    private final String name;
    private AdLoadListener listener;
    /**
     * The balance as last set by a subclass through setPoints; showAd compares it with the points
     * cost.
     */
    private int points;
    /**
     * Starts at NEVER_GOT; subclasses change it through setState.
     */
    private PointsState state = PointsState.NEVER_GOT;

    public AdActionHandler(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Runs on the main thread after the config fetch and before init.
     */
    protected abstract void syncSettings();

    protected abstract void init();

    /**
     * showAd calls this only when the balance covers the cost, just before it marks the right as
     * held.
     */
    protected abstract void spendPoints();

    protected abstract void showOffers(Context context);

    protected abstract void showMore(Context context);

    /**
     * Loads the ad config off the main thread, then sets the wrapper up and tells the listener on
     * the main thread; never inside this call.
     */
    public final void setListener(AdLoadListener adLoadListener) {
        // This must not be null, because the posted callback calls it unguarded.
        listener = adLoadListener;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        loader.execute(new Runnable() {
            public void run() {
                // This blocks the loader thread, so later wrappers' fetches queue behind this one.
                AdManager.getInstance(context).fetchConfig();
                mainHandler.post(new Runnable() {
                    public void run() {
                        // Settings are synced before init runs, and the listener is told last,
                        // once the wrapper is set up.
                        syncSettings();
                        init();
                        listener.dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Runs the action when the offers wall is off or the use right is already held; else buys the
     * right with points when the balance covers the cost, or asks the user to earn points.
     */
    public final void showAd(Context context, String configName, int index,
            AdActionListener action) {
        AdManager manager = AdManager.getInstance(context);
        // Nothing is charged when points are off or this name and index were already paid for.
        if (!manager.isPointsEnabled() || manager.hasShown(name, index)) {
            action.toggleScreenSaver();
        } else if (getPoints() >= manager.getPointsCost()) {
            spendPoints();
            manager.markShown(name, index);
            action.toggleScreenSaver();
        } else {
            DialogUtil.showConfigDialog(context, configName, this);
        }
    }

    /**
     * The dialogs' positive button: opens the offers wall, or the network error dialog when offline.
     */
    public final void handle(Context context) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            showOffers(context);
        } else {
            DialogUtil.showNetworkErrorDialog(context);
        }
    }

    public final int getPoints() {
        return points;
    }

    protected final void setPoints(int points) {
        this.points = points;
    }

    protected final void setState(PointsState state) {
        this.state = state;
    }
}
