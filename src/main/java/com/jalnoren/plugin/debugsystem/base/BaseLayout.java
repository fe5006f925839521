package com.jalnoren.plugin.debugsystem.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Inflates getLayoutResID into itself, then calls initView and initData in that order.
 */
public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context) {
        super(context);
        // This runs from the base constructor, so subclass field initialisers have not run yet
        // when initView and initData are called.
        LayoutInflater.from(context).inflate(getLayoutResID(), this, true);
        initView();
        initData();
    }

    public abstract int getLayoutResID();

    public abstract void initView();

    public abstract void initData();
}
