/*
 * Click handler that opens SetPasswordActivity from the launch screen with empty PackageName and
 * ClassName extras and the menuhide animation for both enter and exit. These are the same steps
 * ConfirmPasswordClickListener runs for a dialog button.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class SetPasswordClickListener implements android.view.View.OnClickListener {
	final LaunchActivity activity;

	SetPasswordClickListener(final LaunchActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("PackageName", "");
        bundle.putString("ClassName", "");
        intent.putExtras(bundle);
        intent.setClass(activity, SetPasswordActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.menuhide, R.anim.menuhide);
    }
}
