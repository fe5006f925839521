/*
 * Fans each statistics call out to one or more back ends: AiolosStatistics, UmentStatistics and
 * FirebaseAnalytisPao. The first two are reached through their singletons, the third through
 * static methods. Only the one-, two- and three-argument onEvent methods reach all three.
 * Lifecycle, module, crash, view and track calls go to AiolosStatistics only, while the duration,
 * map, value, age and object events go to UmentStatistics only. The class holds no state beyond
 * its lazily created singleton, and it checks no arguments itself; any checks happen in the back
 * ends.
 */
package com.jalnoren.statistics;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.FirebaseAnalytisPao;
import com.jalnoren.utils.LogUtil;

import java.util.Map;

/**
 * @desc: 统计组合类
 *
 */
public class Statistics {
    /**
     * volatile lets the double-checked locking in getInstance() hand other threads a fully built
     * instance.
     */
    private static volatile Statistics instance;

    private Statistics() {
    }

    public static Statistics getInstance() {
        if (instance == null) {
            synchronized (Statistics.class) {
                if (instance == null) {
                    instance = new Statistics();
                }
            }
        }
        return instance;
    }

    /**
     * 捕获Lua异常
     */
    public void caughtLuaError(String errorInfo) {
        AiolosStatistics.getInstance().caughtLuaError(errorInfo);
    }

    /**
     * 捕获U3d异常
     */
    public void caughtU3dError(String errorInfo) {
        AiolosStatistics.getInstance().caughtU3dError(errorInfo);
    }

    /**
     * 捕获崩溃日志文件位置
     */
    public void cppCrashPath(String pathStr) {
        AiolosStatistics.getInstance().cppCrashPath(pathStr);
    }

    public void cppCrashPath(String pathStr, String log) {
        AiolosStatistics.getInstance().cppCrashPath(pathStr, log);
    }

    /**
     * 进入模块统计
     */
    public void enterModule(String moduleName) {
        AiolosStatistics.getInstance().enterModule(moduleName);
    }

    /**
     * 退出模块统计
     */
    public void exitModule(String moduleName) {
        AiolosStatistics.getInstance().exitModule(moduleName);
    }

    /**
     * The same type goes to all three back ends. Only the Aiolos path drops an empty type, so the
     * other two receive it as given.
     */
    public void onEvent(String type) {
        AiolosStatistics.getInstance().recordEvent(type);
        UmentStatistics.getInstance().sendEvent(type);
        FirebaseAnalytisPao.sendEvent(type);
    }

    public void onEvent(String type, String name) {
        AiolosStatistics.getInstance().recordEvent(type, name);
        UmentStatistics.getInstance().sendEvent(type, name);
        FirebaseAnalytisPao.sendEvent(type, name);
    }

    /**
     * 统计事件，带额外value
     */
    public void onEvent(String type, String name, String value) {
        AiolosStatistics.getInstance().recordEvent(type, name, value);
        // UmentStatistics receives the triple through sendEventWithMap rather than through a
        // sendEvent overload.
        UmentStatistics.getInstance().sendEventWithMap(type, name, value);
        FirebaseAnalytisPao.sendEvent(type, name, value);
    }

    /**
     * Durations go to UmentStatistics only; Aiolos and FirebaseAnalytisPao never see them.
     */
    public void onEventDuration(String event, String label, int duration) {
        UmentStatistics.getInstance().sendDuration(event, label, duration);
    }

    /**
     * The map goes only to UmentStatistics, with App.get() as the context.
     */
    public void onEvent(String event, Map<String, String> value) {
        UmentStatistics.getInstance().onEvent(App.get(), event, value);
    }

    /**
     * contents[0] always ends the Aiolos event. Only a call with exactly three strings (event,
     * key, label) also ends the UmentStatistics event. For example, onEventEnd("e") ends only the
     * Aiolos side, and two strings are handled the same way as one.
     */
    public void onEventEnd(String... contents) {
        if (contents == null || contents.length == 0) {
            return;
        }
        AiolosStatistics.getInstance().endEvent(contents[0]);
        if (contents.length == 3) {
            UmentStatistics.getInstance().onEventEnd(App.get(), contents[0], contents[1], contents[2]);
        }
    }

    public void onEventObject(String event, String value) {
        UmentStatistics.getInstance().onEventObject(event, value);
    }

    public void onEventObject(String event, Map<String, Object> value) {
        UmentStatistics.getInstance().onEventObject(event, value);
    }

    /**
     * The number of strings picks the startEvent overload: one, two or three go to Aiolos, and
     * only three also start the UmentStatistics event. An empty array, or more than three strings,
     * does nothing. Pair a three-string start with a three-string onEventEnd so both back ends
     * close the event.
     */
    public void onEventStart(String... contents) {
        if (contents == null) {
            return;
        }
        switch (contents.length) {
            case 1:
                AiolosStatistics.getInstance().startEvent(contents[0]);
                break;
            case 2:
                AiolosStatistics.getInstance().startEvent(contents[0], contents[1]);
                break;
            case 3:
                AiolosStatistics.getInstance().startEvent(contents[0], contents[1], contents[2]);
                UmentStatistics.getInstance().onEventStart(contents[0], contents[1], contents[2]);
                break;
            default:
                break;
        }
    }

    public void onEventValue(String event, int value) {
        UmentStatistics.getInstance().sendEventValue(event, value);
    }

    public void onEventValue(String event, Map<String, String> map, int value) {
        UmentStatistics.getInstance().onEventValue(App.get(), event, map, value);
    }

    public void onEventValueWithAge(String event, String keyAge, int value) {
        UmentStatistics.getInstance().sendEventValueWithAge(event, keyAge, value);
    }

    public void onEventValueWithMap(String key, String keyKey, String keyValue, int value) {
        UmentStatistics.getInstance().sendEventValueWithMap(key, keyKey, keyValue, value);
    }

    public void onEventWithAge(String key, String keyAge) {
        UmentStatistics.getInstance().sendEventWithAge(key, keyAge);
    }

    /**
     * Page end maps to the Aiolos onPause, which does not receive the page name; only
     * UmentStatistics gets name.
     */
    public void onPageEnd(String name) {
        AiolosStatistics.getInstance().onPause();
        UmentStatistics.getInstance().onPageEnd(name);
    }

    /**
     * This mirrors onPageEnd: Aiolos gets onResume without the name, and UmentStatistics gets the
     * page start.
     */
    public void onPageStart(String name) {
        LogUtil.e("test");
        AiolosStatistics.getInstance().onResume();
        UmentStatistics.getInstance().onPageStart(name);
    }

    /**
     * Lifecycle start and stop go to Aiolos only.
     */
    public void onStart() {
        AiolosStatistics.getInstance().onStart();
    }

    public void onStop() {
        AiolosStatistics.getInstance().onStop();
    }

    public void setCS(String cs_01, String cs_02) {
        AiolosStatistics.getInstance().setCS(cs_01, cs_02);
    }

    /**
     * 设置用户行为
     */
    public void startTrack(String eventName, String desc) {
        // Each startTrack and startTrackMap overload passes straight to the matching
        // AiolosStatistics method, so that method's empty-argument fallbacks and JSON parsing
        // apply.
        AiolosStatistics.getInstance().startTrack(eventName, desc);
    }

    /**
     * 设置用户行为
     */
    public void startTrack(String eventName, String desc, String extraValue) {
        AiolosStatistics.getInstance().startTrack(eventName, desc, extraValue);
    }

    /**
     * 设置用户行为
     */
    public void startTrack(String eventName, String desc, Map<String, String> extras) {
        AiolosStatistics.getInstance().startTrack(eventName, desc, extras);
    }

    /**
     * 设置用户行为
     */
    public void startTrack(String eventName, Map<String, String> extras) {
        AiolosStatistics.getInstance().startTrack(eventName, extras);
    }

    /**
     * 设置用户行为
     */
    public void startTrackMap(String eventName, String extras) {
        AiolosStatistics.getInstance().startTrackMap(eventName, extras);
    }

    /**
     * 设置用户行为
     */
    public void startTrackMap(String eventName, String desc, String extras) {
        AiolosStatistics.getInstance().startTrackMap(eventName, desc, extras);
    }


    /**
     * Forwards to AiolosStatistics.viewActivating, which passes viewName through unchecked.
     */
    public void viewActiviting(String viewName) {
        AiolosStatistics.getInstance().viewActivating(viewName);
    }

    public void viewActiviting(String viewIdx, String viewName) {
        AiolosStatistics.getInstance().viewActivating(viewIdx, viewName);
    }

}
