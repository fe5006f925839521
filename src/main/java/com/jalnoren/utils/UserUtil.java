package com.jalnoren.utils;

import com.jalnoren.app.AppGlobal;

public class UserUtil {
    /**
     * The user's age as stored under "USER_AGE"; "0" until one is set.
     */
    public static String getUserAge() {
        // Returned as text, so numeric comparisons need parsing first.
        return AppGlobal.getString("USER_AGE", "0");
    }
}
