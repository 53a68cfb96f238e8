package com.fentalix.screensaver.view.unlockmodule;

/**
 * How the drawn pattern is coloured.
 */
public enum DisplayMode {
    /**
     * Wrong draws the lines and chosen dots red, and Correct draws them green.
     */
    Correct, Wrong
}
