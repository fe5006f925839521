/*
 * Stand-in for the Unity Ads SDK (3.x API), which no registry here serves (see README,
 * "Stand-ins"): only the members the Unity Ads plugin calls. A load makes the placement ready on
 * the main looper unless UnityAds.noFill is set (by tests and runs only), when it reports an
 * error; show reports start, then finish in UnityAds.finishState (completed unless a test sets it).
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, SHOW_ERROR, INTERNAL_ERROR
    }

    /**
     * When set, every load reports an INTERNAL_ERROR whose message names the placement.
     */
    public static boolean noFill = false;

    /**
     * How every show finishes; tests set SKIPPED or ERROR.
     */
    public static FinishState finishState = FinishState.COMPLETED;

    private static IUnityAdsListener listener;
    private static final Set<String> ready = new HashSet<>();

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener,
                                  boolean testMode, boolean enablePerPlacementLoad) {
        // Only keeps the listener; the SDK also starts up for gameId.
        UnityAds.listener = listener;
    }

    public static void load(final String placementId) {
        post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onUnityAdsError(UnityAdsError.INTERNAL_ERROR, "No fill for placement " + placementId);
                } else {
                    ready.add(placementId);
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        final boolean wasReady = ready.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement " + placementId + " is not ready");
                    return;
                }
                // Start and finish come at once, with no ad shown.
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, finishState);
            }
        });
    }
}
