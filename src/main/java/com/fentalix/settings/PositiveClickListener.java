/*
 * Forwards a click on the dialog's positive button to ConfirmDialog.onPositive; the button index
 * is ignored.
 */
package com.fentalix.settings;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialog dialog;

	PositiveClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		dialog.onPositive();
	}
}
