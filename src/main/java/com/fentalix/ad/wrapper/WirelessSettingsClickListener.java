/*
 * Click listener that opens the system wireless settings screen by starting an activity for the
 * WIRELESS_SETTINGS action through the stored context.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class WirelessSettingsClickListener
    implements android.view.View.OnClickListener {

    private final Context context;

    WirelessSettingsClickListener(Context context) {
      this.context = context;
    }

    @Override
    public final void onClick(View view) {
      Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
      context.startActivity(intent);
    }
}
