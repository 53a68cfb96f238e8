/*
 * Dialog button handler that opens SetPasswordActivity whichever button fired, since which is
 * ignored. It sends empty PackageName and ClassName extras and uses the menuhide animation for
 * both enter and exit of the transition.
 */
package com.fentalix.screensaver.lockscreen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class ConfirmPasswordClickListener implements DialogInterface.OnClickListener {
	final LaunchActivity activity;

	ConfirmPasswordClickListener(final LaunchActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("PackageName", "");
        bundle.putString("ClassName", "");
        intent.putExtras(bundle);
        intent.setClass(activity, SetPasswordActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.menuhide,
                R.anim.menuhide);
    }
}
