/*
 * Stand-in for the game's own launcher activity (a Unity player, not part of this SDK; see
 * README, "Stand-ins"): a plain screen that the SDK's overlays and ads attach to.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a titled screen; the real one runs Unity.
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(Color.rgb(32, 96, 160));
        TextView title = new TextView(this);
        title.setText("Game");
        title.setTextColor(Color.WHITE);
        title.setTextSize(32);
        layout.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(layout);
    }
}
