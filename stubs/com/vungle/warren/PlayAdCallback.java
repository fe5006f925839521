/*
 * Stand-in for the Vungle SDK (warren 6 API), which no registry here serves (see README,
 * "Stand-ins"): only the members the Vungle plugin calls. Init succeeds and loads fill on the
 * main looper unless Vungle.noFill is set (by tests and runs only); a play reports start, then
 * its end as completed.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void onAdStart(String id);

    void onAdEnd(String id, boolean completed, boolean isCTAClicked);

    void onError(String id, VungleException exception);
}
