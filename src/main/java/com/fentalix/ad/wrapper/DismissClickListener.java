/*
 * Click listener that closes the stored dialog by calling dismiss and then cancel. The clicked
 * view is ignored.
 */
package com.fentalix.ad.wrapper;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener
    implements android.view.View.OnClickListener {


    private final Dialog dialog;

    DismissClickListener(Dialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      dialog.cancel();
    }
}
