/*
 * Removes the "RewardedVideo" entry from the plugin registry, then checks that the manager reports
 * nothing loaded and that play() writes nothing under the "ad" log tag.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoManagerTest {

    @Test
    public void withoutRewardedVideoPluginNothingIsLoadedOrPlayed() {
        PluginManager.get().getPlugins().remove("RewardedVideo");
        // Logs are cleared after the removal so that only what play() writes is counted.
        ShadowLog.clear();
        assertFalse(RewardedVideoManager.INSTANCE.isLoaded());
        RewardedVideoManager.INSTANCE.play();
        assertTrue(ShadowLog.getLogsForTag("ad").isEmpty());
    }
}
