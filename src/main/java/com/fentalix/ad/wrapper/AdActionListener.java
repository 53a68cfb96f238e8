package com.fentalix.ad.wrapper;

/**
 * The action that the points gate in AdActionHandler.showAd lets through.
 */
public interface AdActionListener {
    /**
     * Runs synchronously inside showAd, on its caller's thread.
     */
    void toggleScreenSaver();
}
