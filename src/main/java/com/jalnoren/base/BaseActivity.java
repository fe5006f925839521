package com.jalnoren.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Sets the view from initContentView, then runs initData, initView and initListener in that order.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        initData();
        initView();
        initListener();
    }

    public abstract View initContentView();

    public void initData() {
    }

    public void initView() {
    }

    public void initListener() {
    }

    public View findView(int id) {
        return findViewById(id);
    }
}
