/*
 * Wraps the Aiolos SDK singleton behind a lazily created singleton of its own, forwarding
 * lifecycle, event, track, crash, A/B test and identifier calls to Aiolos.getInstance(). Most
 * forwarding methods first drop calls whose required strings are null or empty, then call the SDK,
 * then echo the method name and arguments to DebugSystemPao.sendAiolosLog, but only when
 * App.getDebugConfig().isOpenAiolosLog() is true. Overloads with an optional trailing argument
 * fall back to the shorter overload when that argument is empty. Each startTrack and startTrackMap
 * path that reaches the SDK first passes the event name through setOppoZmt. init() sets debug mode
 * and platform and then starts the SDK with the app key and channel.
 */
package com.jalnoren.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.app.App;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc: Aiolos 统计平台 SDK
 *
 */
public class AiolosStatistics {
    private static final String GLOBAL_ABTEST_KEY = "YOUR_GLOBAL_ABTEST_KEY";
    private static final String ADMANAGER_ABTEST = "YOUR_ADMANAGER_ABTEST_KEY";
    private static final String GLOBAL_ABTEST_VARIABLE = "global_abresult";
    /**
     * volatile makes the double-checked locking in getInstance() publish a fully constructed
     * object to other threads.
     */
    private static volatile AiolosStatistics instance;
    private String mGlobalABTestResult = "A";

    private AiolosStatistics() {
    }

    /**
     * Creates the singleton on first call. The unsynchronized outer check avoids locking once the
     * instance exists, and the inner check under the class lock stops two racing threads from each
     * constructing one.
     */
    public static AiolosStatistics getInstance() {
        if (instance == null) {
            synchronized (AiolosStatistics.class) {
                if (instance == null) {
                    instance = new AiolosStatistics();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the raw track string in AppGlobal under a fixed key, but only when App's channel
     * equals "A016" and the upper-cased track contains "ZMT". For example, "open_zmt_home"
     * upper-cases to "OPEN_ZMT_HOME", matches, and is saved unchanged as "open_zmt_home". Any
     * other channel, or a null or empty track, leaves AppGlobal untouched.
     */
    private void setOppoZmt(String track) {
        if (TextUtils.equals(App.get().channel, "A016") && !TextUtils.isEmpty(track) && track.toUpperCase().contains("ZMT")) {
            AppGlobal.setString("OPPO_ZMT", track);
        }
    }

    public boolean globalABTestIsB() {
        return false;
    }

    /**
     * caughtLuaError
     * <p>
     * 捕获Lua异常
     */
    public void caughtLuaError(String errorInfo) {
        // Error reports have no empty check, so a null or empty errorInfo still reaches the SDK
        // and the debug echo.
        Aiolos.getInstance().caughtLuaError(errorInfo);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("caughtLuaError", errorInfo);
        }
    }

    /**
     * caughtU3dError
     * <p>
     * 捕获U3d异常
     */
    public void caughtU3dError(String errorInfo) {
        Aiolos.getInstance().caughtU3dError(errorInfo);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("caughtU3dError", errorInfo);
        }
    }

    /**
     * cppCrashPath
     * <p>
     * 捕获崩溃日志文件位置
     */
    public void cppCrashPath(String pathStr) {
        // Delegates with an empty log string, so both the SDK and the debug echo receive "" for
        // log.
        cppCrashPath(pathStr, "");
    }

    /**
     * cppCrashPath
     * <p>
     * 捕获崩溃日志文件位置
     */
    public void cppCrashPath(String pathStr, String log) {
        Aiolos.getInstance().cppCrashPath(pathStr, log);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("cppCrashPath", pathStr, log);
        }
    }

    /**
     * endEvent
     * <p>
     * 统计事件结束
     */
    public void endEvent(String key) {
        // TextUtils.isEmpty treats null and "" alike, so either one returns here before the SDK or
        // the debug echo is touched. The module methods below use the same guard.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Aiolos.getInstance().endEvent(key);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("endEvent", key);
        }
    }

    /**
     * enterModule
     * <p>
     * 进入模块统计
     */
    public void enterModule(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        Aiolos.getInstance().enterModule(moduleName);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("enterModule", moduleName);
        }
    }

    /**
     * exitModule
     * <p>
     * 退出模块统计
     */
    public void exitModule(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        Aiolos.getInstance().exitModule(moduleName);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("exitModule", moduleName);
        }
    }

    /**
     * Returns whatever the SDK reports for the experiment. Unlike requestABTest, this method sends
     * no debug echo.
     */
    public String getABTestResult(String isWhiteListTest, String expirment) {
        return Aiolos.getInstance().getABTestResult(isWhiteListTest, expirment);
    }

    public String getAndroidId(Context context) {
        return Aiolos.getInstance().getAndroidid(context);
    }

    /**
     * getAppUserType
     * <p>
     * 获取应用用户类型
     */
    public String getAppUserType() {
        return Aiolos.getInstance().getAppUserType();
    }

    /**
     * getDeviceUserType
     * <p>
     * 获取设备用户类型
     */
    public String getDeviceUserType() {
        return Aiolos.getInstance().getDeviceUserType();
    }

    public String getDeviceid(Context context) {
        return Aiolos.getInstance().getDeviceid(context);
    }

    /**
     * getTimeStamp
     * <p>
     * 获取时间戳
     */
    public long getTimeStamp() {
        return Aiolos.getInstance().getTimeStamp();
    }

    /**
     * init
     * <p>
     * 初始化
     */
    public void init() {
        //设置当前SDK状态
        Aiolos.getInstance().setDebug(App.get().debug);
        //国际版设置平台
        if (ApkUtil.isInternationalApp()) {
            // Only international builds override the platform. Like the debug flag, it is applied
            // before the startup call below.
            Aiolos.getInstance().setPlatform("3");
        }
        // The channel from ChannelUtil is logged and then passed to startup, together with the app
        // key read from the application's METADATA bundle under "and_aiolos_appkey".
        String channel = ChannelUtil.getModificationChannel();
        LogUtil.e("AiolosAnalytics", "startup(channel:" + channel + ")");
        Aiolos.getInstance().startup(App.get(), App.get().METADATA.getString("and_aiolos_appkey"), channel);
    }

    /**
     * onExit
     * <p>
     * 退出统计，完成后结束进程
     */
    public void onExit() {
        // The process ends only when the SDK invokes this listener. System.exit(0) then terminates
        // the VM, so no caller code runs after the callback fires and no debug echo is sent.
        Aiolos.getInstance().onExit(new IOnExitListener() {
            @Override
            public void onExit() {
                System.exit(0);
            }
        });
    }

    /**
     * onPause
     * <p>
     * 当前上下文关闭，进入后台
     */
    public void onPause() {
        // The lifecycle calls take no arguments and have no guard, so each one always reaches the
        // SDK before the optional debug echo.
        Aiolos.getInstance().onPause();
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("onPause");
        }
    }

    /**
     * onResume
     * <p>
     * 当前上下文处于激活状态，显示前台
     */
    public void onResume() {
        Aiolos.getInstance().onResume();
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("onResume");
        }
    }

    /**
     * onStart
     * <p>
     * 当前上下文开启
     */
    public void onStart() {
        Aiolos.getInstance().onStart();
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("onStart");
        }
    }

    /**
     * onStop
     * <p>
     * 当前上下文关闭
     */
    public void onStop() {
        Aiolos.getInstance().onStop();
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("onStop");
        }
    }

    /**
     * recordEvent
     * <p>
     * 统计点击次数
     */
    public void recordEvent(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Aiolos.getInstance().recordEvent(type);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("recordEvent", type);
        }
    }

    /**
     * recordEvent
     * <p>
     * 统计点击次数
     */
    public void recordEvent(String type, String name) {
        // Both type and name must be non-empty. If either part is missing, the whole event is
        // dropped rather than recorded in part.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(name)) {
            return;
        }
        Aiolos.getInstance().recordEvent(type, name);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("recordEvent", type, name);
        }
    }

    /**
     * recordEvent
     * <p>
     * 统计点击次数
     */
    public void recordEvent(String type, String name, String value) {
        // An empty value downgrades the call to the two-argument overload, which then applies its
        // own type and name check. For example, ("click", "buy", "") is recorded as ("click",
        // "buy"), while ("click", "", "") is dropped there.
        if (TextUtils.isEmpty(value)) {
            recordEvent(type, name);
            return;
        }
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(name)) {
            return;
        }
        Aiolos.getInstance().recordEvent(type, name, value);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("recordEvent", type, name, value);
        }
    }

    /**
     * requestABTest
     * <p>
     * 请求ABTest
     */
    public void requestABTest(String isWhiteListTest, String expirment) {
        Aiolos.getInstance().requestABTest(isWhiteListTest, expirment);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("requestABTest", isWhiteListTest, expirment);
        }
    }

    public void setCS(String cs_01, String cs_02) {
        // Only cs_01 is required. cs_02 may be null or empty and is passed to the SDK and the
        // debug echo as given.
        if (TextUtils.isEmpty(cs_01)) {
            return;
        }
        Aiolos.getInstance().setCS(cs_01, cs_02);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("setCS", cs_01, cs_02);
        }
    }

    /**
     * 设置Google App Instance Id
     */
    public void setGoogleAppInstanceId(String googleAppInstanceId) {
        if (TextUtils.isEmpty(googleAppInstanceId)) {
            return;
        }
        Aiolos.getInstance().setGoogleAppInstanceId(googleAppInstanceId);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("setGoogleAppInstanceId", googleAppInstanceId);
        }
    }

    /**
     * 设置OAID
     */
    public void setOaid(String oaid) {
        // There is no empty check and no debug echo, so any oaid, including null, goes straight to
        // the SDK.
        Aiolos.getInstance().setOaid(oaid);
    }

    /**
     * setTag
     * <p>
     * 设置用户标签
     */
    public void setTag(String tagName, String tagValue) {

        // Tag name and value are forwarded without checks, so null or empty values reach the SDK.
        Aiolos.getInstance().setTag(tagName, tagValue);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("setTag", tagName, tagValue);
        }
    }

    /**
     * setTofKey
     * <p>
     * 设置TOF
     */
    public void setTofKey(String tof_key, String tof_value) {

        // Key and value are forwarded without checks, unlike setCS, which requires its first
        // argument.
        Aiolos.getInstance().setTofKey(tof_key, tof_value);

        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("setTofKey", tof_key, tof_value);
        }
    }

    /**
     * startEvent
     * <p>
     * 统计事件开始
     */
    public void startEvent(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Aiolos.getInstance().startEvent(key);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startEvent", key);
        }
    }

    /**
     * startEvent
     * <p>
     * 统计事件开始
     */
    public void startEvent(String key, String eventName) {
        // Each startEvent overload requires every argument to be non-empty. Unlike recordEvent, an
        // empty last argument gives no fallback to a shorter overload; the call is simply dropped.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(eventName)) {
            return;
        }
        Aiolos.getInstance().startEvent(key, eventName);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startEvent", key, eventName);
        }
    }

    /**
     * startEvent
     * <p>
     * 统计事件开始
     */
    public void startEvent(String key, String eventName, String tag) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(eventName) || TextUtils.isEmpty(tag)) {
            return;
        }
        Aiolos.getInstance().startEvent(key, eventName, tag);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startEvent", key, eventName, tag);
        }
    }

    /**
     * startTrack
     * <p>
     * 开启用户行为统计
     */
    public void startTrack(String eventName, String desc) {
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(desc)) {
            return;
        }
        // setOppoZmt runs after the argument check, so dropped calls never store anything in
        // AppGlobal.
        setOppoZmt(eventName);
        Aiolos.getInstance().startTrack(eventName, desc);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startTrack", eventName, desc);
        }
    }

    /**
     * startTrack
     * <p>
     * 开启用户行为统计，带额外value
     */
    public void startTrack(String eventName, String desc, String extraValue) {
        // An empty extraValue falls back to the two-argument form, which still requires eventName
        // and desc.
        if (TextUtils.isEmpty(extraValue)) {
            startTrack(eventName, desc);
            return;
        }
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(desc)) {
            return;
        }
        setOppoZmt(eventName);
        Aiolos.getInstance().startTrack(eventName, desc, extraValue);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("startTrack", eventName, desc, extraValue);
        }
    }

    /**
     * startTrack
     * <p>
     * 开启用户行为统计
     */
    public void startTrack(String eventName, String desc, Map<String, String> extras) {
        // An empty desc switches to startTrack(eventName, extras), which still needs a non-empty
        // name and map. For example, ("e", "", {a=1}) is sent without a description.
        if (TextUtils.isEmpty(desc)) {
            startTrack(eventName, extras);
            return;
        }
        // When a description is present, a null or empty extras map drops the call. There is no
        // fallback to the two-string overload.
        if (TextUtils.isEmpty(eventName) || extras == null || extras.isEmpty()) {
            return;
        }
        setOppoZmt(eventName);
        Aiolos.getInstance().startTrack(eventName, desc, extras);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            // The debug echo flattens everything into one string array: method name, event name,
            // description, then key and value pairs in the map's iteration order. For example,
            // desc "d" and {a=1} give ["startTrack", "e", "d", "a", "1"].
            List<String> list = new ArrayList<>();
            list.add("startTrack");
            list.add(eventName);
            list.add(desc);

            for (String key : extras.keySet()) {
                list.add(key);
                list.add(extras.get(key));
            }

            // The array is sized to the list, so toArray fills it in place instead of allocating
            // another.
            String[] keys = new String[list.size()];
            list.toArray(keys);

            DebugSystemPao.sendAiolosLog(keys);
        }
    }

    /**
     * startTrack
     * <p>
     * 开启用户行为统计
     */
    public void startTrack(String eventName, Map<String, String> extras) {
        if (TextUtils.isEmpty(eventName) || extras == null || extras.isEmpty()) {
            return;
        }
        setOppoZmt(eventName);
        Aiolos.getInstance().startTrack(eventName, extras);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            // This uses the same flattening as the three-argument form, without the description
            // slot.
            List<String> list = new ArrayList<>();
            list.add("startTrack");
            list.add(eventName);

            for (String key : extras.keySet()) {
                list.add(key);
                list.add(extras.get(key));
            }

            String[] keys = new String[list.size()];
            list.toArray(keys);

            DebugSystemPao.sendAiolosLog(keys);
        }
    }

    /**
     * startTrackMap
     * <p>
     * 开启用户行为统计，额外参数为JSON
     */
    public void startTrackMap(String eventName, String extras) {
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(extras)) {
            return;
        }
        setOppoZmt(eventName);
        // The anonymous TypeToken subclass keeps the Map<String, String> generic type that erasure
        // would otherwise drop, so Gson builds a string-to-string map.
        java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
        }.getType();

        Gson gson = new Gson();
        // extras is non-empty here, but Gson still throws JsonSyntaxException on malformed JSON,
        // and a JSON null literal yields a null map. For example, {"k":"v"} becomes {k=v}.
        Map<String, String> mHashMap = gson.fromJson(extras, type);

        // Unlike startTrack(eventName, extras), the parsed map is not checked for emptiness, so an
        // empty JSON object still reaches the SDK.
        Aiolos.getInstance().startTrack(eventName, mHashMap);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            List<String> list = new ArrayList<>();
            list.add("startTrack");
            list.add(eventName);

            // This check covers a null or empty parse result. In that case the echo carries only
            // the method and event names.
            if (mHashMap != null && mHashMap.size() != 0) {
                for (String key : mHashMap.keySet()) {
                    list.add(key);
                    list.add(mHashMap.get(key));
                }
            }
            String[] keys = new String[list.size()];
            list.toArray(keys);

            DebugSystemPao.sendAiolosLog(keys);
        }
    }

    /**
     * startTrackMap
     * <p>
     * 开启用户行为统计，额外参数为JSON
     */
    public void startTrackMap(String eventName, String desc, String extras) {
        // All three strings are required. Unlike startTrack with a map, an empty desc gives no
        // fallback to the two-argument form; the call is dropped.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(extras)) {
            return;
        }
        setOppoZmt(eventName);
        java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {
        }.getType();

        Gson gson = new Gson();
        Map<String, String> mHashMap = gson.fromJson(extras, type);

        // The parsed map goes to the SDK with the description. As in the two-argument form, it may
        // be empty or null.
        Aiolos.getInstance().startTrack(eventName, desc, mHashMap);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            List<String> list = new ArrayList<>();
            list.add("startTrack");
            list.add(eventName);
            list.add(desc);

            if (mHashMap != null && mHashMap.size() != 0) {
                for (String key : mHashMap.keySet()) {
                    list.add(key);
                    list.add(mHashMap.get(key));
                }
            }
            String[] keys = new String[list.size()];
            list.toArray(keys);

            DebugSystemPao.sendAiolosLog(keys);
        }
    }

    /**
     * viewName is forwarded without any check.
     */
    public void viewActivating(String viewName) {
        Aiolos.getInstance().viewActivating(viewName);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("viewActivating", viewName);
        }
    }

    /**
     * Index and name are forwarded as given; the echo lists them in the same order.
     */
    public void viewActivating(String viewIdx, String viewName) {
        Aiolos.getInstance().viewActivating(viewIdx, viewName);
        if (App.getDebugConfig().isOpenAiolosLog()) {
            DebugSystemPao.sendAiolosLog("viewActivating", viewIdx, viewName);
        }
    }

}
