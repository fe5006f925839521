/*
 * Points the house ad plugin at a MockWebServer by writing the ad address into App's METADATA
 * under InterstitialController.URL_KEY. Each load is served an ad JSON, then image bytes, then
 * icon bytes. The tests then follow loading, the shown JalnorenInterstitialActivity, its
 * countdown, its clicks and the failure paths through the recorded event lines. Downloads run on
 * OkHttp's threads, so waitFor mixes real sleeps with main-looper time. The show itself only
 * leaves an intent on the game activity, which the test builds into the ad activity. The last test
 * reaches the same plugin through the shared Interstitial service.
 */
package com.jalnoren.plugin.babybusinterstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.plugin.babybusinterstitial.activity.JalnorenInterstitialActivity;
import com.jalnoren.plugin.babybusinterstitial.controller.InterstitialController;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.utils.PluginUtil;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

    /**
     * The server is started in start() and shut down in stop().
     */
    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();
    /**
     * Lines carry only the adId. For this plugin the adId is the appKey from the served JSON,
     * "com.demo.game".
     */
    private final IInterstitialCallback recorder = new IInterstitialCallback() {
        @Override
        public void loadSuccess(String name, String adId) {
            events.add("loaded " + adId);
        }

        @Override
        public void loadFailure(String key, String msg) {
            events.add("failed " + msg);
        }

        @Override
        public void sendShowCb(String name, String adId) {
            events.add("show " + adId);
        }

        @Override
        public void sendCloseCb(String name, String adId) {
            events.add("close " + adId);
        }

        @Override
        public void sendClickCb(String name, String adId) {
            events.add("click " + adId);
        }

        // Ignored, so no key lines appear in events, unlike NetworkAdaptersTest.
        @Override
        public void sendUmAdKey(String name, String msg) {
        }
    };
    private UnityPlayerActivity game;
    private IInterstitial plugin;

    @Before
    public void start() throws Exception {
        server.start();
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Written after the activity is set up and before any init, so each load in the tests
        // requests this server.
        App.get().METADATA.putString(InterstitialController.URL_KEY, server.url("/ad.json").toString());
        plugin = (IInterstitial) PluginUtil.INSTANCE.getPlugin("JalnorenInterstitial");
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * MockWebServer answers queued responses in arrival order whatever the path, so the plugin
     * must request the JSON, then the image, then the icon. The saved files are checked as 3 and 2
     * bytes to confirm that order.
     */
    private void serveAd() {
        server.enqueue(new MockResponse().setBody("{\"appKey\":\"com.demo.game\",\"appName\":\"Demo Game\","
                + "\"imageUrl\":\"" + server.url("/image.png") + "\",\"iconUrl\":\"" + server.url("/icon.png") + "\"}"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{1, 2, 3})));
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{4, 5})));
    }

    /**
     * The ad loads on OkHttp's threads and reports on the main looper, so the looper runs while
     * the condition is awaited.
     */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 200 rounds of 10 ms looper time plus 10 ms real sleep, about 2 seconds of real
        // time. It returns quietly on timeout, so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private void waitForEvent() {
        waitFor(() -> !events.isEmpty());
        // waitFor itself never fails, so the timeout is reported here.
        if (events.isEmpty()) {
            fail("no callback");
        }
    }

    private JalnorenInterstitialActivity showAd() {
        serveAd();
        // Type "2" is the only type accepted here; the appId and adId are left empty.
        plugin.init(recorder, "2", "", "");
        waitForEvent();
        plugin.show("", recorder);
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Robolectric only records the started intent, so the test builds the ad activity from it.
        return Robolectric.buildActivity(JalnorenInterstitialActivity.class, intent).setup().get();
    }

    @Test
    public void loadsShowsCountsDownAndClosesByItself() {
        serveAd();
        plugin.init(recorder, "2", "", "");
        waitForEvent();
        assertEquals(Collections.singletonList("loaded com.demo.game"), events);
        assertTrue(plugin.isLoaded(""));
        // 3 and 2 are the sizes of the image and icon bodies queued by serveAd.
        assertEquals(3, new File(InterstitialController.Companion.getInstance().getDetail().getLocalImagePath()).length());
        assertEquals(2, new File(InterstitialController.Companion.getInstance().getDetail().getLocalIconPath()).length());

        plugin.show("", recorder);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(JalnorenInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        JalnorenInterstitialActivity activity = Robolectric.buildActivity(JalnorenInterstitialActivity.class, intent).setup().get();
        // Once shown, the ad no longer counts as loaded.
        assertFalse(plugin.isLoaded(""));
        assertEquals("Demo Game", ((TextView) activity.findViewById(R.id.tv_app_name)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_publicity_image)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_icon)).getDrawable());
        TextView timer = activity.findViewById(R.id.tv_timer_num);
        // The countdown starts at 6s. After 2 simulated seconds it reads 4s (6 - 2). After 5 more
        // seconds (7 in total, past 6) the activity is finishing.
        assertEquals("6s", timer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("4s", timer.getText().toString());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
        // The close is reported when the countdown ends on its own, without any click.
        assertEquals(List.of("loaded com.demo.game", "show com.demo.game", "close com.demo.game"), events);
    }

    @Test
    public void installClickOpensStorePageAndTimerClickSkips() {
        JalnorenInterstitialActivity activity = showAd();
        events.clear();
        activity.findViewById(R.id.rl_install_btn).performClick();
        // The store page is started from the App context, not from the ad activity, with the
        // appKey in the market address.
        Intent store = shadowOf(App.get()).getNextStartedActivity();
        assertEquals("market://details?id=com.demo.game", store.getDataString());
        // Install reports a click, then a close, and finishes the activity.
        assertEquals(List.of("click com.demo.game", "close com.demo.game"), events);
        assertTrue(activity.isFinishing());

        activity = showAd();
        events.clear();
        // Tapping the timer skips the ad: it closes with no click line.
        activity.findViewById(R.id.tcbv_timer).performClick();
        assertEquals(List.of("close com.demo.game"), events);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noNetworkWrongFormatAndFailedRequestReportFailure() {
        // An unsupported type is rejected at once, so no wait is needed before reading events.
        plugin.init(recorder, "4", "", "");
        assertEquals(List.of("failed 无对应广告类型:4"), events);
        events.clear();

        server.enqueue(new MockResponse().setResponseCode(500));
        plugin.init(recorder, "2", "", "");
        waitForEvent();
        // The failure message is the exception's text, including the HTTP status.
        assertEquals(List.of("failed java.io.IOException: HTTP 500"), events);
        events.clear();

        ConnectivityManager connectivity = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, failure is reported at once and nothing is requested, so no
        // response is queued.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        plugin.init(recorder, "2", "", "");
        assertEquals(List.of("failed 无网络"), events);
    }

    @Test
    public void interstitialServiceShowsTheHouseAd() {
        AdConfigItemBean item = new AdConfigItemBean();
        item.setPlatform("JalnorenInterstitial");
        item.setAdType("2");
        item.setAppId("house");
        item.setAdId("house-ad");
        serveAd();
        com.jalnoren.plugins.interfaces.IInterstitial service =
                (com.jalnoren.plugins.interfaces.IInterstitial) PluginUtil.INSTANCE.getPlugin("Interstitial");
        // Interval 0, so nothing holds the show once loaded.
        service.initInterstitialAd(0, Collections.singletonList(item), false);
        waitFor(service::isLoaded);
        assertTrue(service.isLoaded());
        ((INative) service).showNative(null);
        assertEquals(JalnorenInterstitialActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
