/*
 * Umeng analytics plugin contract, called through UmPao, which passes each call on unchanged.
 * Events range from a bare id to ones with a label, a string map, an object map or an int value.
 * Timed events and pages have begin and end calls, and onKillProcess takes a Context.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * 友盟统计
 */
public interface IUmeng {
    void init();

    void onEvent(Context context, String eventId);

    void onEvent(Context context, String eventId, String label);

    void onEvent(Context context, String eventId, Map<String, String> map);

    void onEventBegin(String eventId, String key, String label);

    void onEventEnd(Context context, String eventId, String key, String label);

    void onEventObject(Context context, String eventId, Map<String, Object> map);

    void onEventValue(Context context, String eventId, Map<String, String> map, int value);

    void onKillProcess(Context context);

    void onPageEnd(String pageName);

    void onPageStart(String pageName);

    void sendDuration(String event, String label, int duration);

    void sendEvent(String event);

    void sendEvent(String event, String label);

    /**
     * Takes a raw Map, so a map of any key and value types compiles here.
     */
    void sendEvent(String event, Map map);

    void sendEventWithAge(String key, String keyAge);

    void sendEventWithMap(String event, String label, String eventValue);

    void um4Lang(String keyId, String keyName);
}
