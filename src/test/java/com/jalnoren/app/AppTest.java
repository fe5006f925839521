/*
 * Starts the Unity player activity under Robolectric, then checks the values App holds afterwards
 * (channel, debug flag, a METADATA key, version and package name, and both activity references)
 * and the INFO line logged under the "Aiolos" tag.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startFillsAppFromManifestAndStartsStatistics() {
        // setup() drives the activity through create, start and resume, so everything it does in
        // those callbacks has run before App.get() is read.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        App app = App.get();
        assertEquals("A001", app.channel);
        assertTrue(app.debug);
        assertEquals("demo_appkey", app.METADATA.getString("and_aiolos_appkey"));
        assertEquals("1.0.0", app.versionName);
        assertEquals("com.jalnoren", app.packName);
        // assertSame requires the very activity instance built above, for both mainActivity and
        // curActivity.
        assertSame(activity, app.mainActivity);
        assertSame(activity, app.curActivity);
        // The log text must match exactly: the app key and channel asserted above, in that order,
        // inside brackets.
        assertTrue(ShadowLog.getLogsForTag("Aiolos").stream()
                .anyMatch(l -> l.type == Log.INFO && l.msg.equals("startup [demo_appkey, A001]")));
    }
}
