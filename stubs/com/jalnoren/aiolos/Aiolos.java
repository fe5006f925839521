/*
 * Stand-in for the Aiolos analytics SDK, which no registry serves (see README, "Stand-ins"):
 * it sends nothing anywhere, logs every call under the tag "Aiolos", times started events, keeps
 * the first start day for the user types and answers A/B tests from the device id.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import com.jalnoren.aiolos.interfaces.IOnExitListener;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Aiolos {
    public static final String TAG = "Aiolos";
    private static final String KEY_FIRST_DAY = "first_day";
    private static final Aiolos instance = new Aiolos();

    private final Map<String, Long> eventStarts = new HashMap<>();
    private final Map<String, String> abTestResults = new HashMap<>();
    private Context context;
    private String firstDay;

    public static Aiolos getInstance() {
        return instance;
    }

    private void log(String method, Object... args) {
        Log.i(TAG, method + " " + Arrays.deepToString(args));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Keeps the day of the first start on the device; later starts keep the stored day.
     */
    public void startup(Context context, String appKey, String channel) {
        this.context = context.getApplicationContext();
        SharedPreferences sp = this.context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        firstDay = sp.getString(KEY_FIRST_DAY, null);
        if (firstDay == null) {
            firstDay = today();
            sp.edit().putString(KEY_FIRST_DAY, firstDay).apply();
        }
        log("startup", appKey, channel);
    }

    /**
     * "new" on the day of the first start, "old" afterwards, "" before startup.
     */
    public String getAppUserType() {
        return firstDay == null ? "" : (firstDay.equals(today()) ? "new" : "old");
    }

    public String getDeviceUserType() {
        return getAppUserType();
    }

    public String getAndroidid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceid(Context context) {
        return getAndroidid(context);
    }

    public long getTimeStamp() {
        return System.currentTimeMillis();
    }

    public void setDebug(boolean debug) {
        log("setDebug", debug);
    }

    public void setPlatform(String platform) {
        log("setPlatform", platform);
    }

    public void startEvent(String... key) {
        eventStarts.put(key[0], System.currentTimeMillis());
        log("startEvent", (Object[]) key);
    }

    /**
     * Logs the time since the matching startEvent, or -1 when none was started.
     */
    public void endEvent(String key) {
        Long start = eventStarts.remove(key);
        log("endEvent", key, "duration=" + (start == null ? -1 : System.currentTimeMillis() - start));
    }

    public void recordEvent(String... args) {
        log("recordEvent", (Object[]) args);
    }

    public void startTrack(String eventName, String desc) {
        log("startTrack", eventName, desc);
    }

    public void startTrack(String eventName, String desc, String extraValue) {
        log("startTrack", eventName, desc, extraValue);
    }

    public void startTrack(String eventName, String desc, Map<String, String> extras) {
        log("startTrack", eventName, desc, extras);
    }

    public void startTrack(String eventName, Map<String, String> extras) {
        log("startTrack", eventName, extras);
    }

    /**
     * Puts the device in group "A" or "B" by its id, the same answer every time.
     */
    public void requestABTest(String isWhiteListTest, String experiment) {
        String id = context == null ? "" : String.valueOf(getAndroidid(context));
        abTestResults.put(experiment, (id + experiment).hashCode() % 2 == 0 ? "A" : "B");
        log("requestABTest", isWhiteListTest, experiment);
    }

    /**
     * "" until the experiment was requested.
     */
    public String getABTestResult(String isWhiteListTest, String experiment) {
        String result = abTestResults.get(experiment);
        return result == null ? "" : result;
    }

    public void onExit(IOnExitListener listener) {
        log("onExit");
        listener.onExit();
    }

    public void onPause() {
        log("onPause");
    }

    public void onResume() {
        log("onResume");
    }

    public void onStart() {
        log("onStart");
    }

    public void onStop() {
        log("onStop");
    }

    public void caughtLuaError(String errorInfo) {
        log("caughtLuaError", errorInfo);
    }

    public void caughtU3dError(String errorInfo) {
        log("caughtU3dError", errorInfo);
    }

    public void cppCrashPath(String path, String crashLog) {
        log("cppCrashPath", path, crashLog);
    }

    public void enterModule(String moduleName) {
        log("enterModule", moduleName);
    }

    public void exitModule(String moduleName) {
        log("exitModule", moduleName);
    }

    public void setCS(String cs01, String cs02) {
        log("setCS", cs01, cs02);
    }

    public void setGoogleAppInstanceId(String id) {
        log("setGoogleAppInstanceId", id);
    }

    public void setOaid(String oaid) {
        log("setOaid", oaid);
    }

    public void setTag(String tagName, String tagValue) {
        log("setTag", tagName, tagValue);
    }

    public void setTofKey(String key, String value) {
        log("setTofKey", key, value);
    }

    public void viewActivating(String... view) {
        log("viewActivating", (Object[]) view);
    }
}
