/*
 * Click listener tied to a PhotoSelectActivity, whose resources and pic view it uses to reset the
 * chosen background to R.drawable.defaultbg.
 */
package com.fentalix.screensaver.lockscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.settings.DrawableUtil;

import java.io.IOException;

final class UseDefaultListener implements View.OnClickListener {
	final PhotoSelectActivity activity;

	UseDefaultListener(final PhotoSelectActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void onClick(final View v) {
        // Puts the bundled default photo back, in the file and on screen, as onCreate does when no
        // photo is saved.
        final Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(
                R.drawable.defaultbg)).getBitmap();
        ((ImageView) activity.findViewById(R.id.pic)).setImageResource(R.drawable.defaultbg);
        // The view is updated before the save, so a failed write leaves the screen showing the
        // default while temp.png keeps whatever it held before; the error is only printed.
        try {
            // saveBitmap creates the mobiscreensaver folder if needed before writing.
            DrawableUtil.saveBitmap(Environment.getExternalStorageDirectory()
                    + "/mobiscreensaver", "/temp.png", bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
