/*
 * AppodealPao and InterstitialPao cast their registered plugin to this type and call showNative on
 * it.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.interfaces.IRewardedVideo;

/**
 * 展示广告，事件回到激励视频回调
 */
public interface INative {
    void showNative(IRewardedVideo.Callback callback);
}
