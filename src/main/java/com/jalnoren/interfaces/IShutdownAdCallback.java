package com.jalnoren.interfaces;

/**
 * 退出广告回调
 */
public interface IShutdownAdCallback {
}
