/*
 * Confirm dialog whose positive button, after the base ConfirmDialog handling, releases and
 * finishes the launch activity; the negative button keeps the base behavior unchanged.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.Context;

import com.fentalix.settings.ConfirmDialog;

final class LaunchPromptListener extends ConfirmDialog {
	final LaunchActivity activity;

	LaunchPromptListener(final LaunchActivity a, final Context context,
			final String title, final String message,
			final String positiveButtonText, final String negativeButtonText) {
		super(context, title, message, positiveButtonText, negativeButtonText);
		activity = a;
	}

	@Override
	public final void onPositive() {
		super.onPositive();
		activity.releaseAndFinish();
	}

}
