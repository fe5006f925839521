package com.jalnoren.channel;

import com.jalnoren.app.App;

public class ChannelUtil {
    /**
     * The channel the app runs under, from the manifest meta-data "CHANNEL".
     */
    public static String getModificationChannel() {
        return App.get().channel;
    }
}
