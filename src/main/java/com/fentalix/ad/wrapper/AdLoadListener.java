package com.fentalix.ad.wrapper;

/**
 * Told once an ad wrapper has loaded its configuration and set itself up.
 */
public interface AdLoadListener {
    /**
     * Called on the main thread, after syncSettings and init have run.
     */
    void dismissLoading();
}
