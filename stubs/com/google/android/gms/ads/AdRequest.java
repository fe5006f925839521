/*
 * Stand-in for the Google Mobile Ads SDK (play-services-ads 18 API), which no registry here
 * serves (see README, "Stand-ins"): only the members the AdMob plugin calls. Loads fill on the
 * main looper unless MobileAds.noFill is set (by tests and runs only); show reports open, the
 * reward where the format has one, then close.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final class Builder {
        /**
         * Ignores its argument, unlike the real builder.
         */
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
