/*
 * Stand-in for the Vungle SDK (warren 6 API), which no registry here serves (see README,
 * "Stand-ins"): only the members the Vungle plugin calls. Init succeeds and loads fill on the
 * main looper unless Vungle.noFill is set (by tests and runs only); a play reports start, then
 * its end as completed.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    /**
     * When set, every load fails with NO_SERVE.
     */
    public static boolean noFill = false;

    private static final Set<String> loaded = new HashSet<>();

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static void init(String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                // Always succeeds and ignores appId, unlike the SDK.
                callback.onSuccess();
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
                } else {
                    loaded.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig settings, final PlayAdCallback callback) {
        final boolean canPlay = loaded.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!canPlay) {
                    callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND));
                    return;
                }
                // Reports completed with no ad played and no click.
                callback.onAdStart(placementId);
                callback.onAdEnd(placementId, true, false);
            }
        });
    }
}
