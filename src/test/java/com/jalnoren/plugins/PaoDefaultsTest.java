/*
 * Clears the shared PluginManager's plugin collection, then checks each Pao's query methods and
 * calls its void methods. Every plugin lookup then finds nothing. Any throw fails the test.
 */
package com.jalnoren.plugins;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.AgeSettingPao;
import com.jalnoren.plugins.pao.AppodealPao;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.BasePao;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.plugins.pao.FirebaseAnalytisPao;
import com.jalnoren.plugins.pao.InterstitialPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.plugins.pao.UmPao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With a plugin absent, each Pao gives its documented default and the calls that return nothing
 * do nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PaoDefaultsTest {

    @Test
    public void absentPluginsGiveDefaults() {
        // Plugins are removed by clearing the collection that getPlugins returns. After this,
        // lookup by name gives null.
        PluginManager.get().getPlugins().clear();
        assertNull(BasePao.getPlugin("Account"));
        assertFalse(AccountPao.isPaid());
        assertFalse(AdManagerPao.isMediaBannerOpen());
        assertFalse(AdManagerPao.isMediaMvReOpen());
        assertFalse(AdManagerPao.isMediaWelcomReOpen());
        assertFalse(AgeSettingPao.isLowAge());
        assertFalse(AppodealPao.isLoaded());
        assertFalse(InterstitialPao.isLoaded());
        assertFalse(RewardedVideoPao.isPlayRewardedVideo());
        assertNull(RewardedVideoPao.getCallback());
        assertNull(RewardedVideoPao.getRewardedVideoAdList());
        assertNull(BannerManagerPao.INSTANCE.createBannerView());

        // Null arguments are passed and must not throw, since with no plugin these calls have
        // nothing to forward to.
        AppodealPao.showNative(null);
        InterstitialPao.showNative(null);
        RewardedVideoPao.playRewardedVideo();
        DebugSystemPao.sendAiolosLog("a");
        DebugSystemPao.sendAppLog(6, "tag", "msg");
        FirebaseAnalytisPao.sendEvent("e");
        UmPao.sendEvent("e");
        BannerManagerPao.INSTANCE.initAd(null);
    }
}
