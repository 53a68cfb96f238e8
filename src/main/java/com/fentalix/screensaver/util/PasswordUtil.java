package com.fentalix.screensaver.util;

import android.content.Context;

public final class PasswordUtil {
    /**
     * Whether an unlock pattern is saved; a blank one counts as none.
     */
    public static boolean isPasswordSet(Context context) {
        // Mode 0 is MODE_PRIVATE, and a missing key comes back as null.
        String password = context.getSharedPreferences("user_pref", 0).getString("Password", null);
        return password != null && !"".equals(password.trim());
    }
}
