/*
 * Static forwarders to the Umeng analytics plugin registered under "Umeng". Each one finds the
 * plugin through BasePao.getPlugin, casts it to IUmeng and hands over the same arguments in the
 * same order. Callers need no null checks and may send events before the plugin exists, but those
 * events are dropped, not queued. Nothing here calls Umeng directly, so threading and any checks
 * on ids, labels and maps are left to the plugin.
 */
package com.jalnoren.plugins.pao;

import android.content.Context;

import com.jalnoren.plugins.interfaces.IUmeng;

import java.util.Map;

/**
 * 友盟统计Pao
 */
public class UmPao extends BasePao {

    /**
     * Key into the plugin map; it must match the name the Umeng plugin is registered under, or
     * every method here does nothing.
     */
    private static final String PLUGIN_NAME = "Umeng";

    /**
     * Each method looks up the plugin on every call; when it is absent, the method returns false or
     * does nothing.
     */
    public static void init() {
        // The cast throws ClassCastException when the object under this name is not an IUmeng; a
        // null result passes the cast and is caught by the check below.
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        // Every call reaches the plugin, so a repeated init is passed on as well.
        plugin.init();
    }

    public static void onEvent(Context context, String eventId) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onEvent(context, eventId, map);
    }

    /**
     * onEventBegin takes no Context, while the matching onEventEnd does; both pass eventId, key
     * and label straight through.
     */
    public static void onEventBegin(String eventId, String key, String label) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onEventBegin(eventId, key, label);
    }

    public static void onEventEnd(Context context, String eventId, String key, String label) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onEventEnd(context, eventId, key, label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onEventObject(context, eventId, map);
    }

    /**
     * value travels as a separate int beside the map, not inside it.
     */
    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onEventValue(context, eventId, map, value);
    }

    /**
     * Like any other call, this is dropped when no plugin is registered, so nothing reaches the
     * plugin at process exit in that case.
     */
    public static void onKillProcess(Context context) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onKillProcess(context);
    }

    /**
     * Page start and end are forwarded independently; nothing here checks that they come in pairs.
     */
    public static void onPageEnd(String pageName) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onPageEnd(pageName);
    }

    public static void onPageStart(String pageName) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.onPageStart(pageName);
    }

    /**
     * duration is forwarded as the int given, with no unit conversion here.
     */
    public static void sendDuration(String event, String label, int duration) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendDuration(event, label, duration);
    }

    public static void sendEvent(String event) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendEvent(event);
    }

    public static void sendEvent(String event, String label) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendEvent(event, label);
    }

    /**
     * The raw Map goes straight to the plugin's raw-Map overload; no entry types are checked.
     */
    public static void sendEvent(String event, Map map) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendEvent(event, map);
    }

    public static void sendEventWithAge(String key, String keyAge) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendEventWithAge(key, keyAge);
    }

    /**
     * The three strings are forwarded separately; no map is built here.
     */
    public static void sendEventWithMap(String event, String label, String eventValue) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.sendEventWithMap(event, label, eventValue);
    }

    public static void um4Lang(String keyId, String keyName) {
        IUmeng plugin = (IUmeng) BasePao.getPlugin(PLUGIN_NAME);
        if (plugin == null) {
            return;
        }
        plugin.um4Lang(keyId, keyName);
    }
}
