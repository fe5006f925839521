/*
 * Wraps static UmPao calls behind a lazily created singleton, so callers go through one instance.
 * Most methods forward unchanged. onEventObject(String, String) first parses a JSON string into a
 * map. The sendEventValue family skips calls with empty required strings, builds a map where
 * needed, and funnels into onEventValue with App.get() as the context.
 */
package com.jalnoren.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.UmPao;
import com.jalnoren.utils.UserUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 友盟统计平台 SDK
 *
 */
public class UmentStatistics {
    private static volatile UmentStatistics instance;

    private UmentStatistics() {
    }

    /**
     * This uses double-checked locking on the volatile field, so only one instance is ever created
     * even when threads race.
     */
    public static UmentStatistics getInstance() {
        if (instance == null) {
            synchronized (UmentStatistics.class) {
                if (instance == null) {
                    instance = new UmentStatistics();
                }
            }
        }
        return instance;
    }

    public void init() {
        UmPao.init();
    }

    public void onEvent(Context context, String eventId) {
        UmPao.onEvent(context, eventId);
    }

    public void onEvent(Context context, String eventId, String label) {
        UmPao.onEvent(context, eventId, label);
    }

    public void onEvent(Context context, String eventId, Map<String, String> map) {
        UmPao.onEvent(context, eventId, map);
    }

    public void onEventEnd(Context context, String eventId, String key, String label) {
        UmPao.onEventEnd(context, eventId, key, label);
    }

    /**
     * The TypeToken keeps the HashMap<String, Object> type. With Object values, Gson reads JSON
     * numbers as Double, so {"n":1} gives n=1.0. A null or empty obj yields a null map, and
     * malformed JSON throws JsonSyntaxException.
     */
    public void onEventObject(String event, String obj) {
        Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        Gson gson = new Gson();

        Map<String, Object> map = gson.fromJson(obj, type);
        UmPao.onEventObject(App.get(), event, map);
    }

    public void onEventObject(String event, Map<String, Object> map) {
        UmPao.onEventObject(App.get(), event, map);
    }

    public void onEventStart(String eventId, String key, String label) {
        UmPao.onEventBegin(eventId, key, label);
    }

    public void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        UmPao.onEventValue(context, eventId, map, value);
    }

    public void onKillProcess(Context context) {
        UmPao.onKillProcess(context);
    }

    public void onPageEnd(String pageName) {
        UmPao.onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        UmPao.onPageStart(pageName);
    }

    public void sendDuration(String event, String label, int duration) {
        UmPao.sendDuration(event, label, duration);
    }

    public void sendEvent(String event) {
        UmPao.sendEvent(event);
    }

    public void sendEvent(String event, String label) {
        UmPao.sendEvent(event, label);
    }

    public void sendEvent(String event, Map map) {
        UmPao.sendEvent(event, map);
    }

    /**
     * A null map is passed, so the event carries only its numeric value.
     */
    public void sendEventValue(String event, int value) {
        if (TextUtils.isEmpty(event)) {
            return;
        }

        onEventValue(App.get(), event, null, value);
    }

    /**
     * Builds a one-entry map whose key is the string from UserUtil.getUserAge() and whose value is
     * keyValue. For example, keyValue "vip" gives a single entry mapping that age string to "vip",
     * counted with value under keyId.
     */
    public void sendEventValueWithAge(String keyId, String keyValue, int value) {
        if (TextUtils.isEmpty(keyId) || TextUtils.isEmpty(keyValue)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(UserUtil.getUserAge(), keyValue);

        onEventValue(App.get(), keyId, map, value);
    }

    /**
     * keyName and keyValue become the single map entry. For example, ("pay", "item", "gem", 5)
     * sends event "pay" with {item=gem} and value 5.
     */
    public void sendEventValueWithMap(String key, String keyName, String keyValue, int value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(keyName) || TextUtils.isEmpty(keyValue)) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(keyName, keyValue);

        onEventValue(App.get(), key, map, value);
    }

    public void sendEventWithAge(String key, String keyAge) {
        UmPao.sendEventWithAge(key, keyAge);
    }

    public void sendEventWithMap(String event, String label, String eventValue) {
        UmPao.sendEventWithMap(event, label, eventValue);
    }

    /**
     * 友盟统计：国际化版本统计
     */
    public void um4Lang(String keyId, String keyName) {
        UmPao.um4Lang(keyId, keyName);
    }

}
