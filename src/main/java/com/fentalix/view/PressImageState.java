package com.fentalix.view;

import android.widget.ImageView;

/**
 * The two images of a pressable image view; a PressFeedbackListener swaps them on touch.
 */
public final class PressImageState {
    final ImageView imageView;
    final int pressedResId;
    final int releasedResId;

    public PressImageState(ImageView imageView, int pressedResId, int releasedResId) {
        this.imageView = imageView;
        this.pressedResId = pressedResId;
        this.releasedResId = releasedResId;
        // Building one installs the touch listener, replacing any earlier listener on the view.
        imageView.setOnTouchListener(new PressFeedbackListener(this));
    }
}
