/*
 * Stand-in for the AutoLayout library, which no registry serves (see README, "Stand-ins"): sizes
 * are given in units, the long side of the screen being 1920 units.
 */
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Sets a view's size and margins in units; a 0 keeps the view's current value. The 4LL forms are
 * for children of a LinearLayout, the 4RL forms for children of a RelativeLayout.
 */
public class LayoutUtil {

    public static void adapterView4LL(View view, float width, float height) {
        adapt(view, width, height, 0, 0, 0, 0);
    }

    public static void adapterView4LL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapt(view, width, height, left, top, right, bottom);
    }

    public static void adapterView4RL(View view, float width, float height) {
        adapt(view, width, height, 0, 0, 0, 0);
    }

    public static void adapterView4RL(View view, float width, float height, float left, float top, float right, float bottom) {
        adapt(view, width, height, left, top, right, bottom);
    }

    public static void adapterTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * AutoLayout.getUnitSize());
    }

    private static int px(float units, int current) {
        return units == 0 ? current : Math.round(units * AutoLayout.getUnitSize());
    }

    private static void adapt(View view, float width, float height, float left, float top, float right, float bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.width = px(width, params.width);
        params.height = px(height, params.height);
        params.setMargins(px(left, params.leftMargin), px(top, params.topMargin),
                px(right, params.rightMargin), px(bottom, params.bottomMargin));
        view.setLayoutParams(params);
    }
}
