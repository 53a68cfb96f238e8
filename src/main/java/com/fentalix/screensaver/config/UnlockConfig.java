/*
 * Holds a fixed four-entry key sequence and a default key of -1.
 */
package com.fentalix.screensaver.config;

public final class UnlockConfig {
	public static final Integer[] keySequence = {
		12, 6, 39, 33
	};
	
	public static int defaultKey = -1;
}
