package com.fentalix.screensaver.view.unlockmodule;

import java.util.List;

/**
 * Told when a pattern is started, finished (a list of UnlockPoint) or cleared.
 */
public interface OnPatternListener {
    void onPatternStart();

    /**
     * Gets a copy of the dots in the order they were joined.
     */
    void onPatternDetected(List pattern);

    void onPatternCleared();
}
