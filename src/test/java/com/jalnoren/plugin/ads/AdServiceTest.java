/*
 * Drives the shared interstitial and rewarded video services with config lists built by
 * AdTestSupport.item. The first test shows that the first loaded network in list order is shown,
 * and that the interval argument then holds the service unavailable until that many simulated
 * seconds pass. The second test plays a rewarded video and then, with no rewarded video left,
 * loads one through the interstitial service and plays that instead. Loads and callbacks arrive on
 * the main looper, so idle() runs after every step before anything is asserted.
 */
package com.jalnoren.plugin.ads;

import static com.jalnoren.plugin.ads.AdTestSupport.idle;
import static com.jalnoren.plugin.ads.AdTestSupport.item;
import static com.jalnoren.plugin.ads.AdTestSupport.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.managers.RewardedVideoManager;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

    @Before
    public void start() {
        // Runs before each test, so every plugin call below happens with a started main activity.
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    @Test
    public void interstitialServiceShowsFirstLoadedNetworkAndHoldsTheInterval() {
        com.jalnoren.plugins.interfaces.IInterstitial service = plugin("Interstitial");
        // The interval is 30 seconds, matching the 30-second advance at the end. Admob comes first
        // in the list, so Admob is the network shown even though both load.
        service.initInterstitialAd(30, Arrays.asList(item("Admob", "2", "app", "svc-admob"),
                item("UnityAds", "2", "game", "svc-unity")), true);
        // Pending load callbacks are posted to the main looper and only run here.
        idle();
        assertTrue(service.isLoaded());

        AdTestSupport.Recorder recorder = new AdTestSupport.Recorder();
        ((INative) service).showNative(recorder);
        idle();
        // The close line has a third part, so the service reported the close through the
        // rewarded-style sendClose with true, not through sendCloseCb.
        assertEquals(Arrays.asList("show Admob svc-admob", "close Admob svc-admob true"), recorder.take());

        // Unity Ads is still loaded, and auto load has loaded AdMob again, but the interval holds.
        assertTrue(((IInterstitial) plugin("UnityAds")).isLoaded("svc-unity"));
        assertTrue(((IInterstitial) plugin("Admob")).isLoaded("svc-admob"));
        // Both networks report loaded, yet the service reports false: the interval started by the
        // show is what decides.
        assertFalse(service.isLoaded());
        ((INative) service).showNative(recorder);
        idle();
        // A show during the interval is dropped and produces no callback at all.
        assertTrue(recorder.take().isEmpty());

        // Advancing exactly the 30 seconds given at init ends the hold, and isLoaded turns true
        // again without another init.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(service.isLoaded());
    }

    @Test
    public void rewardedVideoPlaysThenFallsBackToInterstitial() {
        // Ad type "4" is the rewarded type that Admob accepts in NetworkAdaptersTest.
        RewardedVideoPao.initRewardedVideoAd(Collections.singletonList(item("Admob", "4", "app", "rv-admob")));
        idle();
        assertTrue(RewardedVideoManager.INSTANCE.isLoaded());
        ShadowLog.clear();
        RewardedVideoManager.INSTANCE.play();
        idle();
        // The reward event names the source as platform and adId joined by an underscore, here
        // "Admob_rv-admob".
        assertTrue(ShadowLog.getLogsForTag("Aiolos").stream().anyMatch(l -> l.msg.equals(
                "recordEvent [Y8C484668_FC92_49B2_F80B_D5353D484FCD, rewarded, Admob_rv-admob]")));

        // The single Admob video was used by the play above, so no rewarded video remains.
        assertFalse(RewardedVideoPao.isPlayRewardedVideo());
        ((com.jalnoren.plugins.interfaces.IInterstitial) plugin("Interstitial")).initInterstitialAd(0,
                Collections.singletonList(item("IronSource", "2", "key", "rv-fallback")), false);
        idle();
        // The manager reports loaded again only because the interstitial config loaded, which is
        // the fallback being tested.
        assertTrue(RewardedVideoManager.INSTANCE.isLoaded());
        RewardedVideoManager.INSTANCE.play();
        idle();
        assertTrue(ShadowLog.getLogsForTag("Aiolos").stream().anyMatch(l -> l.msg.equals(
                "recordEvent [Y8C484668_FC92_49B2_F80B_D5353D484FCD, rewarded, IronSource_rv-fallback]")));
    }
}
