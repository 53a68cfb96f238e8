package com.fentalix.screensaver.lockscreen;

import android.content.Intent;
import android.view.View;

final class PickPhotoClickListener implements View.OnClickListener {
	/**
	 * Kept to start the picker from this activity, so the result comes back to it.
	 */
	final PhotoSelectActivity activity;

	PickPhotoClickListener(final PhotoSelectActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onClick(final View v) {
        // Asks for a picture from the album; onActivityResult takes it as request 2 and crops it.
        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 2);
    }
}
