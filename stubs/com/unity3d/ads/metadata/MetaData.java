/*
 * Stand-in for the Unity Ads SDK (3.x API), which no registry here serves (see README,
 * "Stand-ins"): only the members the Unity Ads plugin calls. A load makes the placement ready on
 * the main looper unless UnityAds.noFill is set (by tests and runs only), when it reports an
 * error; show reports start, then finish as completed.
 */
package com.unity3d.ads.metadata;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MetaData {
    private static final Map<String, Object> committed = new HashMap<>();

    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public void commit() {
        // Kept but never read, unlike the SDK.
        committed.putAll(values);
    }
}
