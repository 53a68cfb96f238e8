/*
 * Adapts a push ad SDK to the AdActionHandler contract as a lazily created singleton under the
 * handler name "mobi_push". On init it registers itself as the SDK listener and runs the SDK
 * through setup and start. showOffers opens the app wall activity, while point spending and "more"
 * do nothing here.
 */
package com.fentalix.ad.wrapper.push;

import android.content.Context;
import android.content.Intent;

import com.fentalix.ad.adapp.AppWallActivity;
import com.fentalix.ad.AdListener;
import com.fentalix.ad.AdManager;
import com.fentalix.ad.wrapper.AdActionHandler;

public final class PushWrapper extends AdActionHandler implements AdListener {
    private static PushWrapper instance;

    /**
     * The first call creates the instance with its context; later calls return that instance and
     * ignore their argument.
     */
    public static PushWrapper getInstance(Context context) {
        if (instance == null)
            instance = new PushWrapper(context);
        return instance;
    }

    @Override
    protected void syncSettings() {
        // Two different AdManager classes meet here: the enabled flag is read from the wrapper
        // package's manager and written into the SDK's.
        boolean enabled = com.fentalix.ad.wrapper.AdManager.getInstance(
                getContext()).isPushEnabled();
        AdManager.getInstance(getContext()).setPushEnabled(enabled);
    }

    @Override
    protected void init() {
        AdManager.getInstance(getContext()).setListener(this);
        AdManager.getInstance(getContext()).setIcon("push_icon");
        AdManager.getInstance(getContext()).prepare();
        AdManager.getInstance(getContext()).show();
        AdManager.getInstance(getContext()).refresh();
        AdManager.getInstance(getContext()).start();
    }

    private PushWrapper(Context context) {
        super(context, "mobi_push");
        AdManager.getInstance(context.getApplicationContext());
    }

    @Override
    protected void spendPoints() {
    }

    @Override
    public void finalize() {
    }

    @Override
    protected void showOffers(Context context) {
        AdManager.getInstance(context);
        Intent intent = new Intent();
        intent.setClass(context, AppWallActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void showMore(Context context) {
    }
}
