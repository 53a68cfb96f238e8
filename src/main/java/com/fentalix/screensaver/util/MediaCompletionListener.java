/*
 * A MediaPlayer completion listener that holds its SoundPlayer but does nothing when playback
 * ends.
 */
package com.fentalix.screensaver.util;

import android.media.MediaPlayer;

final class MediaCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final SoundPlayer soundPlayer;

	MediaCompletionListener(SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
	}

	public final void onCompletion(MediaPlayer mediaPlayer) {
	}
}
