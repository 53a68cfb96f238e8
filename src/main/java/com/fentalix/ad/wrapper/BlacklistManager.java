package com.fentalix.ad.wrapper;

import android.os.Environment;

/**
 * Keeps the local ad blacklist mark in a small text file on external storage.
 */
final class BlacklistManager {
    private static final String MARK = "blacklisted";

    private static String path() {
        return Environment.getExternalStorageDirectory() + "/wapsad/blacklist.txt";
    }

    static boolean isBlacklisted() {
        // Any occurrence of the mark counts as blacklisted.
        return NetworkUtil.countOccurrences(NetworkUtil.readTextFile(path()), MARK) > 0;
    }

    static void markBlacklisted() {
        // Appends, so each call adds another line with the mark.
        NetworkUtil.appendToFile(path(), MARK + "\n");
    }
}
