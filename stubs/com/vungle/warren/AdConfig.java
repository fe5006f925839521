/*
 * Stand-in for the Vungle SDK (warren 6 API), which no registry here serves (see README,
 * "Stand-ins"): only the members the Vungle plugin calls. Init succeeds and loads fill on the
 * main looper unless Vungle.noFill is set (by tests and runs only); a play reports start, then
 * its end as completed.
 */
package com.vungle.warren;

/**
 * Play settings; the plugin plays with the defaults (null).
 */
public class AdConfig {
}
