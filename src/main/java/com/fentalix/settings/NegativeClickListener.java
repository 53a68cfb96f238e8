/*
 * Forwards a click on the dialog's negative button to ConfirmDialog.onNegative; the button index
 * is ignored.
 */
package com.fentalix.settings;

import android.content.DialogInterface;

final class NegativeClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialog dialog;

	NegativeClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(DialogInterface dialogInterface,
			int which) {
		dialog.onNegative();
	}
}
