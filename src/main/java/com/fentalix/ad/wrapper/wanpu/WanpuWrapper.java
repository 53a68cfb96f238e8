/*
 * Wraps the AppConnect points SDK as a singleton AdActionHandler named "waps". init builds the
 * AppConnect once and at once requests the point balance. The UpdatePointsNotifier callbacks then
 * set the point state and total that the base class tracks. Every SDK call is guarded on
 * appConnect, so before init or after finalize these methods do nothing.
 */
package com.fentalix.ad.wrapper.wanpu;

import android.content.Context;

import com.fentalix.ad.wrapper.AdActionHandler;
import com.fentalix.ad.wrapper.AppCredentials;
import com.fentalix.ad.wrapper.PointsState;
import com.fentalix.ad.wrapper.WapsLog;
import com.mobiware.AppConnect;
import com.mobiware.UpdatePointsNotifier;

public final class WanpuWrapper extends AdActionHandler implements
        UpdatePointsNotifier {
    private static WanpuWrapper instance;
    private AppConnect appConnect;
    private Context context;

    public static WanpuWrapper getInstance(Context context) {
        if (instance == null)
            instance = new WanpuWrapper(context);
        return instance;
    }

    @Override
    protected void spendPoints() {
        // Spends 49 points and passes this as the notifier, so the outcome arrives through
        // getUpdatePoints or getUpdatePointsFailed.
        if (appConnect != null)
            appConnect.spendPoints(49, this);
    }

    @Override
    protected void syncSettings() {
    }

    @Override
    public void showOffers(Context context) {
        if (appConnect != null)
            appConnect.showOffers(context);
    }

    @Override
    protected void init() {
        // The null check makes repeated init calls no-ops until finalize clears the connection.
        if (this.appConnect == null) {
            this.appConnect = AppConnect.getInstance(AppCredentials.appId,
                    AppCredentials.appPid, this.context);
            this.appConnect.setAdViewClassName("com.fentalix.ad.wrapper.wanpu.MyMobiView");
            this.appConnect.setCrashReport(false);
            fetchPoints();
        }
    }

    @Override
    protected void showMore(Context context) {
        if (appConnect != null)
            appConnect.showMore(context);
    }

    /**
     * The state becomes GETTING once the request is issued; a later callback moves it to HAVE_GOT
     * or GET_FAILED.
     */
    public final void fetchPoints() {
        if (appConnect != null) {
            appConnect.getPoints(this);
            setState(PointsState.GETTING);
            WapsLog.logInfo(this, "正在获取万普积分" );
        }
    }

    private WanpuWrapper(Context context) {
        super(context, "waps");
        this.context = context;
    }

    @Override
    public void finalize() {
        // Nulling the field lets a later init create a fresh connection.
        if (appConnect != null) {
            appConnect.finalize();
            appConnect = null;
        }
    }

    @Override
    public void getUpdatePoints(String currencyname, int pointTotal) {
        setState(PointsState.HAVE_GOT);
        setPoints(pointTotal);
        WapsLog.logInfo(this, "获取万普积分成功：" + pointTotal);
    }

    @Override
    public void getUpdatePointsFailed(String error) {
        setState(PointsState.GET_FAILED);
        WapsLog.logError(this, "获取万普积分失败，请检查网络或者软件串号");
    }
}
