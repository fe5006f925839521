package com.jalnoren.interfaces;

/**
 * Banner 回调
 */
public interface IBannerCallback {
}
