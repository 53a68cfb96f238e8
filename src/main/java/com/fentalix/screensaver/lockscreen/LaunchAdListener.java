/*
 * Confirm dialog in which each button runs the other button's base handler first: the negative
 * button runs the base positive handling, then releases and finishes the launch activity. The
 * positive button runs the base negative handling, then calls showOffers on WanpuWrapper.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.Context;

import com.fentalix.ad.wrapper.wanpu.WanpuWrapper;
import com.fentalix.settings.ConfirmDialog;

final class LaunchAdListener extends ConfirmDialog {
	final LaunchActivity activity;

	LaunchAdListener(final LaunchActivity a, final Context context,
			final String title, final String message,
			final String positiveButtonText, final String negativeButtonText) {
		super(context, title, message, positiveButtonText, negativeButtonText);
		activity = a;
	}

	@Override
	public final void onNegative() {
		super.onPositive();
		activity.releaseAndFinish();
	}

	@Override
	public final void onPositive() {
		super.onNegative();
		WanpuWrapper.getInstance(activity.context).showOffers(activity.context);
	}
}
