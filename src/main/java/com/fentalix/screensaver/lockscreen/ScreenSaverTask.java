/*
 * Runnable that, when run, asks the screen saver activity to set its system overlay window.
 */
package com.fentalix.screensaver.lockscreen;

final class ScreenSaverTask implements Runnable {
	final ScreenSaverActivity activity;

	ScreenSaverTask(final ScreenSaverActivity a) {
		super();
		activity = a;
	}

	@Override
    public final void run() {
        activity.setSystemOverlayWindow();
    }
}
