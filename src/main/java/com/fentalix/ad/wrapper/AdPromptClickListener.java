/*
 * Click listener that ignores the clicked view and calls the stored handler with the context
 * captured at construction.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.view.View;

final class AdPromptClickListener
    implements android.view.View.OnClickListener {

    private final AdActionHandler handler;
    private final Context context;

    AdPromptClickListener(AdActionHandler adactionhandler, Context context) {
      this.handler = adactionhandler;
      this.context = context;
    }

    @Override
    public final void onClick(View view) {
      handler.handle(context);
    }
}
