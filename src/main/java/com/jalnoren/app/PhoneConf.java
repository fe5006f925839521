package com.jalnoren.app;

import android.util.DisplayMetrics;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * 屏幕尺寸，单位为 AutoLayout 单位：长边 heightUnit，短边 widthUnit
 */
public class PhoneConf {
    private final float heightUnit;
    private final float widthUnit;

    PhoneConf(DisplayMetrics metrics) {
        float unitSize = AutoLayout.getUnitSize();
        heightUnit = Math.max(metrics.widthPixels, metrics.heightPixels) / unitSize;
        widthUnit = Math.min(metrics.widthPixels, metrics.heightPixels) / unitSize;
    }

    public float getHeightUnit() {
        return heightUnit;
    }

    public float getWidthUnit() {
        return widthUnit;
    }
}
