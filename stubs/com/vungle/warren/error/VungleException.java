/*
 * Stand-in for the Vungle SDK (warren 6 API), which no registry here serves (see README,
 * "Stand-ins"): only the members the Vungle plugin calls. Init succeeds and loads fill on the
 * main looper unless Vungle.noFill is set (by tests and runs only); a play reports start, then
 * its end as completed.
 */
package com.vungle.warren.error;

public class VungleException extends Exception {
    public static final int NO_SERVE = 1;
    public static final int PLACEMENT_NOT_FOUND = 13;

    /**
     * Lacks the SDK's getExceptionCode.
     */
    public VungleException(int exceptionCode) {
        super("Vungle error " + exceptionCode);
    }
}
