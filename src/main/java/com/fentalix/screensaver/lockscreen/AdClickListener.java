/*
 * Opens a Wanpu ad when the bound view is clicked, passing the launch activity's context, the
 * "WapsAdParams" key, 0 and the activity itself.
 */
package com.fentalix.screensaver.lockscreen;

import android.view.View;

import com.fentalix.ad.wrapper.wanpu.WanpuWrapper;

final class AdClickListener implements android.view.View.OnClickListener {
	final LaunchActivity activity;

	AdClickListener(final LaunchActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onClick(final View v) {
        WanpuWrapper.getInstance(activity.context).showAd(
                activity.context, "WapsAdParams", 0, activity);
    }
}
