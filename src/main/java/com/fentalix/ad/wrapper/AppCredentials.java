package com.fentalix.ad.wrapper;

/**
 * The app's registration with the offers-wall service.
 */
public final class AppCredentials {
    /**
     * Compile-time constants, so classes compiled against them inline the values.
     */
    public static final String appId = "fentalix-lockscreen";
    public static final String appPid = "default";
}
