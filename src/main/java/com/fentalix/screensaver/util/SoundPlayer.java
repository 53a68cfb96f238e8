/*
 * Each call opens the asset's file descriptor and creates a fresh MediaPlayer for it; a
 * MediaCompletionListener built with this SoundPlayer is set before prepare and start.
 */
package com.fentalix.screensaver.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays a sound from the assets; a failure is logged, not thrown.
 */
public final class SoundPlayer {

    public final void play(Context context, String assetName) {
        try {
            AssetFileDescriptor descriptor = context.getAssets().openFd(assetName);
            MediaPlayer player = new MediaPlayer();
            // Offset and length are needed because openFd returns a descriptor into the packed
            // APK, not a file of its own.
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                    descriptor.getLength());
            // After setDataSource the descriptor is no longer used here, so it is closed before
            // playback.
            descriptor.close();
            player.setOnCompletionListener(new MediaCompletionListener(this));
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("SoundPlayer", "cannot play " + assetName, e);
        }
    }
}
