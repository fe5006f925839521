/*
 * Plugin contract exposing three boolean ad switches, read through AdManagerPao.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 广告开关
 */
public interface IAdManager {
    boolean isMediaMvReOpen();

    boolean isMediaWelcomReOpen();

    boolean isMediaBannerOpen();
}
