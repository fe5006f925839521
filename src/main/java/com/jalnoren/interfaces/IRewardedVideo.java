package com.jalnoren.interfaces;

/**
 * 激励视频广告网络
 */
public interface IRewardedVideo {
    boolean checkRv(String appId, String adId);

    void initRv(Callback callback, String adType, String appId, String adId);

    boolean isRvLoaded(String adId);

    void showRv(String adId);

    /**
     * 激励视频回调
     */
    interface Callback {
        void loadSuccess(String name, String adId);

        void loadFailure(String name, String adId, String msg);

        void sendShow(String name, String adId);

        /**
         * rewarded is true when the video was watched to its reward.
         */
        void sendClose(String name, String adId, boolean rewarded);

        void sendClick(String name, String adId);

        void sendCancelAd(String name, String adId);
    }
}
