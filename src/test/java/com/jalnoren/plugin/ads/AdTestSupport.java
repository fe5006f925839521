/*
 * Helpers shared by the ad tests: building config beans, fetching registered plugins from
 * PluginUtil by name, running due main-looper tasks, and a Recorder. The Recorder implements both
 * the interstitial and the rewarded video callback interfaces and turns each call into a
 * space-joined line, so tests compare callback order as plain string lists.
 */
package com.jalnoren.plugin.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IRewardedVideo;
import com.jalnoren.utils.PluginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad configs, the registered plugins, and callbacks that record what they are told as lines.
 */
final class AdTestSupport {

    private AdTestSupport() {
    }

    /**
     * Only these four fields are set; anything else on the bean keeps its default.
     */
    static AdConfigItemBean item(String platform, String adType, String appId, String adId) {
        AdConfigItemBean item = new AdConfigItemBean();
        item.setPlatform(platform);
        item.setAdType(adType);
        item.setAppId(appId);
        item.setAdId(adId);
        return item;
    }

    /**
     * The cast is unchecked, so a plugin that is not of the caller's type fails with
     * ClassCastException where the result is used as T.
     */
    @SuppressWarnings("unchecked")
    static <T> T plugin(String name) {
        return (T) PluginUtil.INSTANCE.getPlugin(name);
    }

    /**
     * idle() runs only tasks due at the current looper time; delayed tasks need idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Cb variants of show and click forward to the rewarded variants, so both interfaces
     * produce the same "show" and "click" lines. Close stays distinct: sendCloseCb writes no flag,
     * while sendClose appends the reward flag, which is how the tests tell an interstitial close
     * from a rewarded one.
     */
    static final class Recorder implements IInterstitialCallback, IRewardedVideo.Callback {
        final List<String> events = new ArrayList<>();

        @Override
        public void loadSuccess(String name, String adId) {
            events.add("loaded " + name + " " + adId);
        }

        @Override
        public void loadFailure(String key, String msg) {
            // This overload gets one key, which the tests show as name and adId already joined,
            // for example "failed Admob_a ...".
            events.add("failed " + key + " " + msg);
        }

        @Override
        public void loadFailure(String name, String adId, String msg) {
            // Here name and adId come separately, for example "failed Admob r ...". With an empty
            // adId the line has two spaces in a row.
            events.add("failed " + name + " " + adId + " " + msg);
        }

        @Override
        public void sendShowCb(String name, String adId) {
            sendShow(name, adId);
        }

        @Override
        public void sendCloseCb(String name, String adId) {
            events.add("close " + name + " " + adId);
        }

        @Override
        public void sendClickCb(String name, String adId) {
            sendClick(name, adId);
        }

        @Override
        public void sendUmAdKey(String name, String msg) {
            events.add("key " + name + " " + msg);
        }

        @Override
        public void sendShow(String name, String adId) {
            events.add("show " + name + " " + adId);
        }

        @Override
        public void sendClose(String name, String adId, boolean rewarded) {
            events.add("close " + name + " " + adId + " " + rewarded);
        }

        @Override
        public void sendClick(String name, String adId) {
            events.add("click " + name + " " + adId);
        }

        @Override
        public void sendCancelAd(String name, String adId) {
            events.add("cancel " + name + " " + adId);
        }

        /**
         * Copies, then clears, so each assertion sees only the events since the previous take.
         */
        List<String> take() {
            List<String> taken = new ArrayList<>(events);
            events.clear();
            return taken;
        }
    }
}
