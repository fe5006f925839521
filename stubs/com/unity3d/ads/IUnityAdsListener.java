/*
 * Stand-in for the Unity Ads SDK (3.x API), which no registry here serves (see README,
 * "Stand-ins"): only the members the Unity Ads plugin calls. A load makes the placement ready on
 * the main looper unless UnityAds.noFill is set (by tests and runs only), when it reports an
 * error; show reports start, then finish as completed.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
