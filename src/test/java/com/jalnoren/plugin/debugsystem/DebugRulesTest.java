/*
 * Robolectric tests of the debug console's rules: keyword matching and tag helpers, log row reuse,
 * settings persistence, the saved log level, the OkHttp logging interceptor, the protocol sender
 * thread, shake detection and the stack-trace drawer. Several tests change process-wide state
 * (SettingConfig values, App.writeSDCard, LogUtil's error level). They undo it in finally blocks
 * so the other tests start from defaults. restartSettings clears the settings singleton so a value
 * must come back from storage rather than from memory.
 */
package com.jalnoren.plugin.debugsystem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.app.App;
import com.jalnoren.plugin.debugsystem.adapter.AppLogAdapter;
import com.jalnoren.plugin.debugsystem.bean.AppLogBean;
import com.jalnoren.plugin.debugsystem.bean.HttpGroup;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugin.debugsystem.interceptor.LoggingInterceptor;
import com.jalnoren.plugin.debugsystem.manage.CommunicationProtocolThread;
import com.jalnoren.plugin.debugsystem.manage.LogManager;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.manage.SensorEventManager;
import com.jalnoren.plugin.debugsystem.manage.TagManager;
import com.jalnoren.utils.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DebugRulesTest {

    /**
     * Drops the settings singleton, as a new start of the app would.
     */
    private static SettingConfig restartSettings() throws Exception {
        // The static field "instance" is cleared by reflection. The next getInstance must then
        // build a new object and read what was stored.
        Field field = SettingConfig.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        return SettingConfig.getInstance();
    }

    @Test
    public void tagManagerRules() {
        // Expected rules: an empty keyword matches any text, matching ignores case ("RES" in
        // "onResume"), null texts are skipped, and no texts gives false.
        assertTrue(TagManager.isContains("", "anything"));
        assertTrue(TagManager.isContains("RES", null, "onResume"));
        assertFalse(TagManager.isContains("pay", "onResume"));
        assertFalse(TagManager.isContains());
        // New tags come before the existing ones, and a null array gives just the new tags.
        assertArrayEquals(new String[]{"a", "b", "x"}, TagManager.mergeTag(new String[]{"x"}, "a", "b"));
        assertArrayEquals(new String[]{"a"}, TagManager.mergeTag(null, "a"));
        // Unknown priorities such as 42 fall back to "v".
        assertEquals("w", TagManager.getLogType(Log.WARN));
        assertEquals("v", TagManager.getLogType(42));
        assertNull(TagManager.transformStackTrace(new StackTraceElement[0]));

        TextView view = new TextView(App.get());
        // The text stays the same but comes back as a Spanned, which is where the keyword mark
        // lives.
        TagManager.initKeyword(view, "onResume", "Res");
        assertEquals("onResume", view.getText().toString());
        assertTrue(view.getText() instanceof android.text.Spanned);
    }

    @Test
    public void recycledLogRowShowsAnEmptyTagAndMessage() {
        // The same holder is bound first to a filled row and then to an empty one. The empty tag
        // and message must replace the old text rather than keep it from the reuse.
        AppLogAdapter adapter = new AppLogAdapter(App.get(), Arrays.asList(
                new AppLogBean(Log.INFO, "tag", "first", 0), new AppLogBean(Log.INFO, "", "", 0)));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(App.get()), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void settingsPersistInFileOrPreferences() throws Exception {
        try {
            // With writeSDCard on, the release flag survives a restart and is also visible in the
            // key chain as "1".
            App.writeSDCard = true;
            restartSettings().setOpenReleaseModel(true);
            assertTrue(restartSettings().isOpenReleaseModel());
            assertEquals("1", SettingConfig.getInstance().getKeyChain("KEY_RELEASE_MODEL", ""));

            // A saved forced release mode turns a debug build to release at the next start.
            new com.jalnoren.plugin.debugsystem.PluginDebugSystem();
            assertFalse(App.get().debug);
            SettingConfig.getInstance().setOpenReleaseModel(false);

            // With writeSDCard off, the key chain holds nothing for the game-log key, yet the
            // value still survives the restart, so it was stored another way.
            App.writeSDCard = false;
            restartSettings().setOpenGameLog(false);
            assertFalse(restartSettings().isOpenGameLog());
            assertEquals("", SettingConfig.getInstance().getKeyChain("KEY_GAME_LOG", ""));
        } finally {
            App.writeSDCard = false;
            restartSettings().setOpenGameLog(true);
        }
    }

    @Test
    public void savedLogLevelOverridesLogUtil() {
        try {
            // Saves INFO as the priority for error logs. initLogType applies it to LogUtil, so the
            // next LogUtil.e is written at INFO.
            SettingConfig.getInstance().setKeyChain(LogManager.KEY_LOG_ERROR, String.valueOf(Log.INFO));
            LogManager.initLogType();
            LogUtil.e("LevelTag", "msg");
            assertEquals(Log.INFO, ShadowLog.getLogsForTag("LevelTag").get(0).type);
        } finally {
            // Clears the saved level and restores ERROR directly, because clearing the key alone
            // does not reset LogUtil.
            SettingConfig.getInstance().setKeyChain(LogManager.KEY_LOG_ERROR, "");
            LogUtil.setLogError(Log.ERROR);
        }
    }

    @Test
    public void interceptorRecordsBinaryBodiesAndFailures() throws Exception {
        // Collects each finished group in the order endHttp is called: first the good call, then
        // the failed one.
        final List<HttpGroup> ended = new ArrayList<>();
        LoggingInterceptor.Logger logger = new LoggingInterceptor.Logger() {
            @Override
            public void startHttp(HttpGroup httpGroup) {
            }

            @Override
            public void endHttp(HttpGroup httpGroup) {
                ended.add(httpGroup);
            }
        };
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor(logger)).build();
        MockWebServer server = new MockWebServer();
        // Five non-text bytes: the size must be recorded, but no content.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[]{0, 1, 2, 3, 4})));
        server.start();
        client.newCall(new Request.Builder().url(server.url("/image")).build()).execute().close();
        // After shutdown, the next call cannot connect. This gives the failed group, and the
        // IOException still reaches the caller.
        server.shutdown();
        try {
            client.newCall(new Request.Builder().url(server.url("/gone")).build()).execute();
            fail("no server");
        } catch (IOException expected) {
            // the failure reaches the caller after it is logged
        }
        // Both the good call and the failed call end in state 2. The failed group's second error
        // records the chain.proceed failure.
        assertEquals(2, ended.get(0).getState());
        assertEquals(5, ended.get(0).getResponseSize());
        assertNull(ended.get(0).getResponseContent());
        assertEquals(2, ended.get(1).getState());
        assertTrue(ended.get(1).getErrors().get(1).startsWith("chain.proceed:"));
    }

    @Test
    public void networkSwitchOffAddsNoInterceptor() {
        try {
            // With the switch off, addLoggingInterceptor leaves the builder with no interceptors.
            // The finally turns the switch back on.
            SettingConfig.getInstance().setOpenHttpLogListener(false);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            LogNetworkManager.INSTANCE.addLoggingInterceptor(builder);
            assertTrue(builder.interceptors().isEmpty());
        } finally {
            SettingConfig.getInstance().setOpenHttpLogListener(true);
        }
    }

    /**
     * Posts a normal log message, then polls about 2 s (100 checks, 20 ms apart). It looks for a
     * line under the sender's tag that holds both "what":2100 and the text.
     */
    private static void waitForPosted(String msg) throws Exception {
        CommunicationProtocolThread.getInstance().postLogNormal(msg);
        for (int i = 0; i < 100; i++) {
            boolean posted = ShadowLog.getLogsForTag("CommunicationProtocolThread").stream()
                    .anyMatch(l -> l.msg.contains("\"what\":2100") && l.msg.contains(msg));
            if (posted) {
                return;
            }
            Thread.sleep(20);
        }
        fail("message not posted");
    }

    @Test
    public void protocolThreadPostsTheMessage() throws Exception {
        waitForPosted("hello");
        // A message added while the sender sleeps on the empty queue wakes it.
        Field field = CommunicationProtocolThread.class.getDeclaredField("thread");
        field.setAccessible(true);
        Thread sender = (Thread) field.get(CommunicationProtocolThread.getInstance());
        while (sender.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(20);
        }
        waitForPosted("again");
    }

    @Test
    public void strongShakeOnlyIsReported() {
        // The accelerometer is added to the shadow SensorManager before onResume, so the manager
        // finds one. A reading of 9.8 on y (about resting gravity) must not count. A reading of 30
        // must count once.
        SensorEventManager manager = new SensorEventManager(App.get());
        final int[] shakes = new int[1];
        manager.setCallback(() -> shakes[0]++);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(App.get().getSystemService(SensorManager.class)).addSensor(accelerometer);
        manager.onResume();
        manager.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 9.8f, 0f}).build());
        manager.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 30f, 0f}).build());
        assertEquals(1, shakes[0]);
    }

    @Test
    public void stackTraceOpensTheDrawer() {
        // The activity attaches the drawer to a window. The list, given END gravity, is the end
        // drawer; the TextView is the content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerLayout drawer = new DrawerLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        drawer.addView(new TextView(activity));
        drawer.addView(list, new DrawerLayout.LayoutParams(200, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        activity.setContentView(drawer);

        // An empty trace leaves the drawer shut. A real trace from this thread opens it and fills
        // the list's adapter.
        TagManager.showStackTrace(drawer, list, new StackTraceElement[0]);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        TagManager.showStackTrace(drawer, list, Thread.currentThread().getStackTrace());
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        assertTrue(list.getAdapter().getItemCount() > 0);
    }
}
