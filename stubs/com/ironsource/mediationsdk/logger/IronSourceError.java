/*
 * Stand-in for the IronSource demand-only SDK (6.x API), which no registry here serves (see
 * README, "Stand-ins"): only the members the IronSource plugin calls. Loads fill on the main
 * looper unless IronSource.noFill is set (by tests and runs only); show reports open, the reward
 * where the format has one, then close.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    /**
     * Lacks the SDK's getErrorCode and getErrorMessage.
     */
    private final int code;
    private final String message;

    public IronSourceError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "errorCode:" + code + ", errorMessage:" + message;
    }
}
