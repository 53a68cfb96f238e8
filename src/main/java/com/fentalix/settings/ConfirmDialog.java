/*
 * Shows a two-button alert as soon as it is constructed. Each button's listener calls onPositive
 * or onNegative. Both do nothing here, so a subclass overrides them to react.
 */
package com.fentalix.settings;

import android.app.AlertDialog;
import android.content.Context;

public class ConfirmDialog {
    public ConfirmDialog(Context context, String title,
            String message, String positiveText, String negativeText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText,
                        new PositiveClickListener(this))
                .setNegativeButton(negativeText,
                        new NegativeClickListener(this)).show();
    }

    public void onNegative() {
    }

    public void onPositive() {
    }
}
