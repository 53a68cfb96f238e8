package com.fentalix.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Swaps the image resource while the view is pressed and restores it on release.
 */
final class PressFeedbackListener implements View.OnTouchListener {

    final PressImageState host;
    
    PressFeedbackListener(PressImageState host) {
        this.host = host;
    }
    
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                host.imageView.setImageResource(host.pressedResId);
                break;
            // A cancelled gesture, as when a scrolling parent takes the touch, releases too.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                host.imageView.setImageResource(host.releasedResId);
                break;
            default:
                break;
        }
        
        // Returning false leaves the event unconsumed, so the view's own click and long-press
        // handling still runs after the image swap.
        return false;
    }
}
