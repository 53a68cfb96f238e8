package com.fentalix.ad.wrapper;

/**
 * The ad configuration; every switch is off and every number 0 until a fetch fills it.
 */
public final class AdConfig {
    /**
     * Each field takes the attribute of the same name, or 0 when it is absent.
     */
    public int blacklisted;
    public int bannerSwitch;
    public int extraSwitch;
    public int pushSwitch;
    public int offerWallSwitch;
    public int pointsCost;
    public int limit;
}
