package com.jalnoren.plugin.interstitial;

/**
 * Holds the one interstitial service that every caller shares.
 */
final class AdServiceHolder {
    /**
     * Created once when the class loads. reset clears its state rather than replacing it.
     */
    private static final InterstitialService service = new InterstitialService();

    private AdServiceHolder() {
    }

    static InterstitialService interstitialService() {
        return service;
    }
}
