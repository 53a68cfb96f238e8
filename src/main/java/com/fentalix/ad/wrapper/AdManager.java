/*
 * Holds the process-wide ad configuration and the per-key "shown" flags, which are stored in a
 * SharedPreferences file. fetchConfig moves fetchState from NEVER_GOT or GET_FAILED to HAVE_GOT or
 * GET_FAILED. It does this through a local blacklist check or a remote fetch, and does nothing
 * when there is no network. config is assigned only in fetchConfig, so reachedLimit and the switch
 * and cost accessors need at least one fetchConfig call first.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdManager {
    /**
     * Created on the first getInstance call. The context passed to later calls is ignored.
     */
    private static AdManager instance;
    private AdConfig config;
    private Context appContext;
    private SharedPreferences prefs;
    private FetchState fetchState;

    private AdManager(Context context) {
        fetchState = FetchState.NEVER_GOT;
        // Keeps the application context rather than the caller's context, so the singleton does
        // not hold on to a shorter-lived one.
        appContext = context.getApplicationContext();
        prefs = context.getSharedPreferences("ad_use_right", 0);
    }

    public static AdManager getInstance(Context context) {
        if (instance == null)
            instance = new AdManager(context);
        return instance;
    }


    protected final void fetchConfig() {
        // Runs only from NEVER_GOT or GET_FAILED. Calls made while GETTING or after HAVE_GOT do
        // nothing. Each attempt starts from a fresh default AdConfig.
        if (FetchState.NEVER_GOT == fetchState
                || FetchState.GET_FAILED == fetchState) {
          config = new AdConfig();
            if (BlacklistManager.isBlacklisted()) {
              //in the local blacklist
              WapsLog.logInfo(this, "本手机是本地黑名单，将不显示任何广告");
              config.blacklisted = 1;
              fetchState = FetchState.HAVE_GOT;
            } else {
              // With no network the state is left as it was, so the next call tries again, and the
              // default config stays in place.
              if (!NetworkUtil.isNetworkAvailable(appContext)) {
                WapsLog.logError(this, "手机网络没开");
              } else {
                fetchState = FetchState.GETTING;
                // fetch may return null; the default config then stays while the state becomes
                // GET_FAILED.
                AdConfig fetched = (new AdConfigFetcher(appContext)).fetch();
                if (fetched != null) {
                    config = fetched;
                    WapsLog.logInfo(this, "获取广告配置成功");
                    WapsLog.logInfo(this, "广告条开关 = " + config.bannerSwitch);
                    WapsLog.logInfo(this, "积分墙开关 = " + config.offerWallSwitch);
                    WapsLog.logInfo(this, "花费积分数 = " + config.pointsCost);
                    WapsLog.logInfo(this, "推送开关 = " + config.pushSwitch);
                    
                    //in the remote blacklist
                    if(config.blacklisted == 1) {
                      BlacklistManager.markBlacklisted();
                      config.bannerSwitch = 0;
                      config.extraSwitch = 0;
                      config.pushSwitch = 0;
                      config.offerWallSwitch = 0;
                      WapsLog.logInfo(this, "本手机是黑名单，将不显示任何广告");
                    } else {
                      WapsLog.logInfo(this, "本手机不是黑名单");
                    }
                    fetchState = FetchState.HAVE_GOT;
                }else{
                  fetchState = FetchState.GET_FAILED;
                }
              }
            }
        }
    }

    



    protected final boolean reachedLimit(int i) {
        // True when index i is the last one allowed. With limit 3, i = 0 and i = 1 give false, and
        // i = 2 gives true.
        int j = i + 1;
        return j >= config.limit;
    }


	public final boolean hasShown(String key, int index) {
		// The key and index are joined, so ("banner", 2) reads the flag "banner2". A key never
		// marked reads false.
		return prefs.getBoolean(key + index, false);
	}



	protected final void markShown(String key, int index) {
		// commit writes synchronously, so the flag is stored before this method returns.
		prefs.edit()
				.putBoolean(key + index, true).commit();
	}



	public final boolean isPointsEnabled() {
		// The switches count as on only when exactly 1.
		return config.offerWallSwitch == 1;
	}

	public final boolean isPushEnabled() {
		return config.pushSwitch == 1;
	}

	public final int getPointsCost() {
		return config.pointsCost;
	}

	protected final FetchState getFetchState() {
		return fetchState;
	}
}
