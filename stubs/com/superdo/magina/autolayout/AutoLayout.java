/*
 * Stand-in for the AutoLayout library, which no registry serves (see README, "Stand-ins"): sizes
 * are given in units, the long side of the screen being 1920 units.
 */
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayout {
    /**
     * Pixels per unit.
     */
    public static float getUnitSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels) / 1920f;
    }
}
