/*
 * Exercises each network plugin through both of its interfaces: interstitial init, show and
 * isLoaded, and rewarded initRv, showRv and isRvLoaded. Results are read as Recorder lines after
 * the main looper is drained. Static noFill flags on the SDK classes make the next load fail, and
 * UnityAds.finishState chooses how a video ends. Some cases also check the SDK's status entry in
 * SdkLogManager. In these tests type "2" is the interstitial type, "4" the rewarded type, and
 * Admob also accepts "5" on its interstitial side.
 */
package com.jalnoren.plugin.ads;

import static com.jalnoren.plugin.ads.AdTestSupport.idle;
import static com.jalnoren.plugin.ads.AdTestSupport.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.plugin.debugsystem.bean.SdkLogBean;
import com.jalnoren.plugin.debugsystem.manage.SdkLogManager;
import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayerActivity;
import com.vungle.warren.Vungle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each network plugin as the app registers it, over its SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkAdaptersTest {

    /**
     * JUnit creates a new test instance for each test, so each test gets an empty recorder.
     */
    private final AdTestSupport.Recorder recorder = new AdTestSupport.Recorder();

    @Before
    public void start() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }

    /**
     * The flags are static, so a test that fails partway would otherwise leave no-fill or a
     * skipped finish on for the tests that follow.
     */
    @After
    public void fill() {
        MobileAds.noFill = false;
        IronSource.noFill = false;
        Vungle.noFill = false;
        UnityAds.noFill = false;
        UnityAds.finishState = UnityAds.FinishState.COMPLETED;
    }

    /**
     * get() throws if no entry with that name has been logged yet, which fails the test.
     */
    private static SdkLogBean sdkLog(String name) {
        return SdkLogManager.INSTANCE.getData().stream().filter(b -> b.getName().equals(name)).findFirst().get();
    }

    /**
     * Draining the looper first makes sure callbacks posted to it are in the list that is taken.
     */
    private List<String> taken() {
        idle();
        return recorder.take();
    }

    @Test
    public void admob() {
        IInterstitial admob = plugin("Admob");
        admob.init(recorder, "3", "app", "a");
        // An unsupported type still produces the key line first, then the failure under the
        // underscore-joined key; the message carries the rejected type, "3".
        assertEquals(Arrays.asList("key Admob 无对应广告类型:3", "failed Admob_a 无对应广告类型:3"), taken());
        MobileAds.noFill = true;
        admob.init(recorder, "2", "app", "a-none");
        // With no fill, the key line still reads 正常 and only the failure message changes, to "3"
        // as asserted.
        assertEquals(Arrays.asList("key Admob 正常", "failed Admob_a-none 3"), taken());
        MobileAds.noFill = false;
        admob.init(recorder, "2", "app", "a-inter");
        assertEquals(Arrays.asList("key Admob 正常", "loaded Admob a-inter"), taken());
        // A successful Admob load sets the "firebase_ads" SDK log entry to 成功.
        assertEquals("成功", sdkLog("firebase_ads").getStatus());
        admob.show("a-inter", recorder);
        // The interstitial close goes through sendCloseCb, so the line carries no reward flag.
        assertEquals(Arrays.asList("show Admob a-inter", "close Admob a-inter"), taken());

        admob.init(recorder, "5", "app", "a-managed");
        // Type "5" is accepted and loads like type "2".
        assertEquals(Arrays.asList("key Admob 正常", "loaded Admob a-managed"), taken());
        assertTrue(admob.isLoaded("a-managed"));
        admob.show("a-managed", recorder);
        assertEquals(Arrays.asList("show Admob a-managed", "close Admob a-managed"), taken());

        IRewardedVideo rewarded = plugin("Admob");
        rewarded.initRv(recorder, "2", "app", "r");
        // The rewarded side rejects "2", emits no key line, and reports through the three-argument
        // loadFailure, so there is no underscore.
        assertEquals(Collections.singletonList("failed Admob r 无对应广告类型:2"), taken());
        rewarded.initRv(recorder, "4", "app", "r-video");
        assertEquals(Collections.singletonList("loaded Admob r-video"), taken());
        rewarded.showRv("r-video");
        // A completed rewarded video closes with the reward flag true.
        assertEquals(Arrays.asList("show Admob r-video", "close Admob r-video true"), taken());
    }

    @Test
    public void ironSource() {
        IInterstitial ironSource = plugin("IronSource");
        ironSource.init(recorder, "4", "key", "i");
        assertEquals(Arrays.asList("key IronSource 无对应广告类型:4", "failed IronSource_i 无对应广告类型:4"), taken());
        ironSource.init(recorder, "2", "key", "");
        // For an empty ad id the order is reversed: the failure comes before the key line, and the
        // key line reads key为空.
        assertEquals(Arrays.asList("failed IronSource_ ID is empty", "key IronSource key为空"), taken());
        IronSource.noFill = true;
        ironSource.init(recorder, "2", "key", "i-none");
        // Only the second line is checked; the first is the key line.
        assertEquals("failed IronSource_i-none errorCode:509, errorMessage:No ads to show", taken().get(1));
        // The no-fill load marks "mediationsdk" 失败, and the next success flips it to 成功, so the
        // status follows the latest load.
        assertEquals("失败", sdkLog("mediationsdk").getStatus());
        IronSource.noFill = false;
        ironSource.init(recorder, "2", "key", "i-inter");
        assertEquals(Arrays.asList("key IronSource 正常", "loaded IronSource i-inter"), taken());
        assertEquals("成功", sdkLog("mediationsdk").getStatus());
        ironSource.show("i-inter", recorder);
        assertEquals(Arrays.asList("show IronSource i-inter", "close IronSource i-inter"), taken());

        IRewardedVideo rewarded = plugin("IronSource");
        rewarded.initRv(recorder, "4", "key", "");
        // The adId is empty, so two spaces separate the name from the message.
        assertEquals(Collections.singletonList("failed IronSource  ID is empty"), taken());
        rewarded.initRv(recorder, "4", "key", "i-video");
        assertEquals(Collections.singletonList("loaded IronSource i-video"), taken());
        assertTrue(rewarded.isRvLoaded("i-video"));
        rewarded.showRv("i-video");
        assertEquals(Arrays.asList("show IronSource i-video", "close IronSource i-video true"), taken());
        // Shown once, the video is used up: a second show fails and closes without reward.
        rewarded.showRv("i-video");
        assertEquals(Arrays.asList("show IronSource i-video", "close IronSource i-video false"), taken());
    }

    @Test
    public void vungle() {
        IInterstitial vungle = plugin("Vungle");
        vungle.init(recorder, "4", "app", "v");
        assertEquals(Arrays.asList("key Vungle 无对应广告类型:4", "failed Vungle_v 无对应广告类型:4"), taken());
        Vungle.noFill = true;
        vungle.init(recorder, "2", "app", "v-none");
        // Vungle's no-fill message is the placement id itself.
        assertEquals(Arrays.asList("key Vungle 正常", "failed Vungle_v-none v-none"), taken());
        Vungle.noFill = false;
        vungle.init(recorder, "2", "app", "v-inter");
        assertEquals(Arrays.asList("key Vungle 正常", "loaded Vungle v-inter"), taken());
        assertTrue(vungle.isLoaded("v-inter"));
        vungle.show("v-inter", recorder);
        assertEquals(Arrays.asList("show Vungle v-inter", "close Vungle v-inter"), taken());

        IRewardedVideo rewarded = plugin("Vungle");
        rewarded.initRv(recorder, "4", "app", "");
        assertEquals(Collections.singletonList("failed Vungle  ID is empty"), taken());
        rewarded.initRv(recorder, "4", "app", "v-video");
        assertEquals(Collections.singletonList("loaded Vungle v-video"), taken());
        rewarded.showRv("v-video");
        assertEquals(Arrays.asList("show Vungle v-video", "close Vungle v-video true"), taken());
        rewarded.showRv("v-video");
        // Unlike IronSource, a second Vungle show emits no show line, only a close without reward.
        assertEquals(Collections.singletonList("close Vungle v-video false"), taken());
    }

    @Test
    public void unityAds() {
        IInterstitial unity = plugin("UnityAds");
        unity.init(recorder, "2", "game", "");
        // An empty Unity placement fails before the key line, the same order as IronSource.
        assertEquals(Arrays.asList("failed UnityAds_ ID is empty", "key UnityAds key为空"), taken());
        UnityAds.noFill = true;
        unity.init(recorder, "2", "game", "u-none");
        assertEquals(Arrays.asList("key UnityAds 正常", "failed UnityAds_u-none No fill for placement u-none"), taken());
        // The no-fill load marks the "unity ads" entry 失败, and the later successful load turns it
        // to 成功.
        assertEquals("失败", sdkLog("unity ads").getStatus());
        UnityAds.noFill = false;
        unity.init(recorder, "2", "game", "u-inter");
        assertEquals(Arrays.asList("key UnityAds 正常", "loaded UnityAds u-inter"), taken());
        unity.show("u-inter", recorder);
        assertEquals(Arrays.asList("show UnityAds u-inter", "close UnityAds u-inter"), taken());
        assertEquals("成功", sdkLog("unity ads").getStatus());

        IRewardedVideo rewarded = plugin("UnityAds");
        rewarded.initRv(recorder, "4", "game", "u-video");
        assertEquals(Collections.singletonList("loaded UnityAds u-video"), taken());
        assertTrue(rewarded.isRvLoaded("u-video"));
        rewarded.showRv("u-video");
        assertEquals(Arrays.asList("show UnityAds u-video", "close UnityAds u-video true"), taken());
        // After showing, the video no longer counts as loaded, so it has to be loaded again before
        // the next show.
        assertFalse(rewarded.isRvLoaded("u-video"));
        // A skipped video closes without the reward.
        UnityAds.finishState = UnityAds.FinishState.SKIPPED;
        rewarded.initRv(recorder, "4", "game", "u-video");
        // Discards the load line so the next assertion sees only the show and close.
        taken();
        rewarded.showRv("u-video");
        assertEquals(Arrays.asList("show UnityAds u-video", "close UnityAds u-video false"), taken());
    }
}
