/*
 * Builds the console overlay: initView labels its badge debug or release, with a matching colour,
 * from the app metadata flag "DEBUG", shows the version name and channel from App, and arms a
 * multi-tap gesture on the badge that opens ConsoleActivity.
 */
package com.jalnoren.plugin.debugsystem;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.base.BaseLayout;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.utils.ToastUtil;

/**
 * 遮罩控制台
 */
public class ConsoleLayout extends BaseLayout {

    private RelativeLayout mRelTag;
    private LinearLayout mLinTag;
    private TextView mTvTag;
    private TextView mTvVersion;
    private TextView mTvChannel;

    /**
     * Taps still needed in the current window before the console opens; set back to 3 whenever a
     * new window starts.
     */
    private int count;
    /**
     * Start time in milliseconds of the current tap window; starting at 0 makes the very first tap
     * always open a new window.
     */
    private long time = 0;

    public ConsoleLayout(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_console;
    }

    @Override
    public void initView() {
        mRelTag = findViewById(R.id.rel_tag);
        mLinTag = findViewById(R.id.lin_tag);
        mTvTag = findViewById(R.id.tv_tag);
        mTvVersion = findViewById(R.id.tv_version);
        mTvChannel = findViewById(R.id.tv_channel);
        if (App.get().METADATA.getBoolean("DEBUG")) {
            mTvTag.setText("debug");
            mLinTag.setBackgroundResource(R.color.color_debug);
        } else {
            mTvTag.setText("release");
            mLinTag.setBackgroundResource(R.color.color_release);
        }

        mTvVersion.setText(App.get().versionName);
        mTvChannel.setText(App.get().channel);


        mRelTag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The window is measured from its first tap, since only this branch updates
                    // time. Trace: taps at 0, 300, 600 and 900 ms leave count at 3, 2, 1 and 0, so
                    // the fourth tap opens the console; a tap after 1200 ms starts over.
                    if (System.currentTimeMillis() - time > 1200) {
                        count = 3;
                        time = System.currentTimeMillis();
                        ToastUtil.showToastShort("连续点击3次打开调试界面");
                    } else {
                        count--;
                        if (count == 0) {
                            App.get().curActivity.startActivity(new Intent(App.get().curActivity, ConsoleActivity.class));
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the view's own handling still
                // receives it.
                return false;
            }
        });

    }

    @Override
    public void initData() {

    }


}
