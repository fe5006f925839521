package com.jalnoren.utils;

import com.jalnoren.app.App;

public class ApkUtil {
    /**
     * Read from the manifest meta-data boolean "INTERNATIONAL"; false when it is absent.
     */
    public static boolean isInternationalApp() {
        // Also false when the meta-data value is not a boolean.
        return App.get().METADATA.getBoolean("INTERNATIONAL");
    }
}
