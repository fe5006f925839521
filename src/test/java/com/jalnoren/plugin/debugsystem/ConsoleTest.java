/*
 * Exercises the debug console: the overlay placed on the main activity's window, the
 * ConsoleActivity tabs in a ViewPager with each tab's data, search filtering, the detail screen,
 * and the app-log switch. Data is first produced through the app's own logging, statistics, SDK
 * log, media manager and OkHttp interceptor, and only then is the console opened. Tabs are reached
 * by the index of their title in TABS, so TABS must list the titles in the pager's order. Pages
 * fill asynchronously, so each check polls with waitFor, and shared singletons changed by a test
 * are put back in finally blocks.
 */
package com.jalnoren.plugin.debugsystem;

import static com.jalnoren.plugin.debugsystem.ConsoleTestSupport.find;
import static com.jalnoren.plugin.debugsystem.ConsoleTestSupport.texts;
import static com.jalnoren.plugin.debugsystem.ConsoleTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.app.App;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.BlankCommand;
import com.jalnoren.debug.command.ButtonCommand;
import com.jalnoren.debug.command.EtAndBtnCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.debug.command.TitleCommand;
import com.jalnoren.plugin.debugsystem.adapter.TabFragmentPageAdapter;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LogNetworkManager;
import com.jalnoren.plugin.debugsystem.manage.WeMediaManager;
import com.jalnoren.plugin.debugsystem.ui.ConsoleActivity;
import com.jalnoren.plugin.debugsystem.ui.ContentActivity;
import com.jalnoren.plugins.pao.DebugSystemPao;
import com.jalnoren.statistics.Statistics;
import com.jalnoren.utils.LogUtil;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {

    /**
     * The order must match the adapter's tab order: indexOf gives the page index, and a missing
     * title gives -1.
     */
    private static final List<String> TABS = Arrays.asList("应用信息", "应用日志", "统计日志", "广告日志",
            "网络日志", "游戏日志", "插件功能", "自定义", "SDK日志", "自媒体日志", "路由相关");

    private ConsoleActivity console;
    private ViewPager pager;

    /**
     * ViewPager creates pages on demand, so the fragment's view is waited for after switching to
     * it.
     */
    private View showTab(String title) {
        pager.setCurrentItem(TABS.indexOf(title));
        Fragment fragment = ((TabFragmentPageAdapter) pager.getAdapter()).getItem(TABS.indexOf(title));
        waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private void openConsole() {
        console = Robolectric.buildActivity(ConsoleActivity.class).setup().get();
        pager = console.findViewById(R.id.tab_vp);
    }

    @Test
    public void overlayOnMainActivityAndFourQuickTapsOpenTheConsole() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ConsoleLayout overlay = find(activity.getWindow().getDecorView(), ConsoleLayout.class).get(0);
        // The overlay's texts, each followed by a newline: the debug flag, the version and the
        // channel asserted in AppTest.
        assertEquals("debug\n1.0.0\nA001\n", texts(overlay));

        View tag = overlay.findViewById(R.id.rel_tag);
        // Three down events in a row start nothing. The fourth one opens the console.
        for (int i = 0; i < 3; i++) {
            tag.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        tag.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsoleActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w1280dp-h2000dp")
    public void everyTabShowsItsData() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        Statistics.getInstance().onEvent("evt_open");
        LogUtil.e("ConsoleTest", "app line");
        LogUtil.ad("ad line");
        DebugSystemPao.sendSDKLog("demo sdk", "1.2.3", "成功");
        WeMediaManager.getInstance().addWeMedia("media key", "ad data", "push");
        // The request is executed synchronously and its response closed before the server shuts
        // down; the interceptor was added to the builder before build(), so the call is logged.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("pong"));
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            LogNetworkManager.INSTANCE.addLoggingInterceptor(builder);
            builder.build().newCall(new Request.Builder().url(server.url("/ping")).build()).execute().close();
        }
        // One-element arrays and a list serve as mutable holders, because the anonymous classes
        // and lambdas can only capture effectively final locals.
        final boolean[] clicked = new boolean[1];
        final List<String> typed = new ArrayList<>();
        final boolean[] switched = new boolean[1];
        EtAndBtnCommand etAndBtn = new EtAndBtnCommand() {
            @Override
            public void click(int buttonPosition, String... editTextString) {
                typed.add(buttonPosition + ":" + Arrays.toString(editTextString));
            }
        };
        // One edit text and one button "go", so the click callback gets button position 0 and
        // exactly one typed string.
        etAndBtn.setEditTextList(new Pair<>("name", "first"));
        etAndBtn.setButtonList("go");
        // The page title matches the 自定义 entry in TABS, which is how the page is found.
        CommandPage page = new CommandPage.Builder("自定义").addCommandGroup(new CommandGroup() {
            @Override
            public void initData() {
                setTitle("custom group");
                addCommand(new TitleCommand("a title"));
                addCommand(new TextCommand("a text"));
                addCommand(new BlankCommand());
                addCommand(new PairCommand("pair key", () -> "pair value"));
                addCommand(new ButtonCommand("press", v -> clicked[0] = true));
                addCommand(new SwitchCommand("toggle", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean checked) {
                        switched[0] = checked;
                    }

                    @Override
                    public boolean getValue() {
                        return switched[0];
                    }
                }));
                addCommand(etAndBtn);
            }
        }).build();
        // The page is added to the shared CommandManager and removed again in finally, so other
        // tests never see it.
        CommandManager.getInstance().addCommandPage(page);
        try {
            openConsole();
            TabLayout tabs = console.findViewById(R.id.tab_layout);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            assertEquals(TABS, titles);

            assertTrue(texts(showTab("应用信息")).contains("强制正式模式"));
            waitForText("应用日志", "app line");
            waitForText("统计日志", "evt_open");
            waitForText("广告日志", "ad line");
            waitForText("网络日志", "/ping");
            assertTrue(texts(showTab("插件功能")).contains("DebugSystem"));
            waitForText("SDK日志", "demo sdk");
            waitForText("自媒体日志", "media key");
            waitForText("路由相关", UnityPlayerActivity.class.getName());

            View custom = showTab("自定义");
            waitFor(() -> texts(custom).contains("pair value"));
            // A BlankCommand contributes an empty line between "a text" and "pair key".
            assertTrue(texts(custom).contains("a title\na text\n\npair key\npair value\n"));
            find(custom, Button.class).stream().filter(b -> b.getText().equals("press")).findFirst().get().performClick();
            assertTrue(clicked[0]);
            find(custom, Switch.class).get(0).performClick();
            assertTrue(switched[0]);
            // Replacing the text before the click means the callback must receive "second", not
            // "first".
            find(custom, EditText.class).get(0).setText("second");
            find(custom, Button.class).stream().filter(b -> b.getText().equals("go")).findFirst().get().performClick();
            // Expected form: position, a colon, then the typed strings in brackets.
            assertEquals(Arrays.asList("0:[second]"), typed);
        } finally {
            CommandManager.getInstance().getCommandPages().remove(page);
        }
    }

    private void waitForText(String tab, String text) {
        View view = showTab(tab);
        waitFor(() -> texts(view).contains(text));
    }

    @Test
    public void searchFiltersAndRowOpensContent() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        LogUtil.e("ConsoleTest", "needle line");
        LogUtil.e("ConsoleTest", "other line");
        openConsole();
        View appLog = showTab("应用日志");
        waitFor(() -> texts(appLog).contains("other line"));

        ((EditText) console.findViewById(R.id.et_search)).setText("needle");
        // Typing in the search box filters the list with no further action, so the test waits for
        // the other line to go.
        waitFor(() -> !texts(appLog).contains("other line"));
        assertTrue(texts(appLog).contains("needle line"));

        RecyclerView list = appLog.findViewById(R.id.rv_log);
        // After filtering, the first row is the needle line. Its intent's "contents" extra holds
        // the tag at index 1 and the message at index 2.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(console).getNextStartedActivity();
        String[] contents = intent.getStringArrayExtra("contents");
        assertEquals("ConsoleTest", contents[1]);
        assertEquals("needle line", contents[2]);

        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        View rows = content.findViewById(R.id.rv_content);
        waitFor(() -> texts(rows).contains("needle line"));
    }

    @Test
    public void appLogSwitchPersistsAndTakesEffect() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        openConsole();
        // The switch labelled 应用日志 on the 应用信息 tab starts checked.
        Switch appLog = find(showTab("应用信息"), Switch.class).stream()
                .filter(s -> s.getText().equals("应用日志")).findFirst().get();
        assertTrue(appLog.isChecked());
        try {
            // A single click turns the app log off in both SettingConfig and App's debug config.
            appLog.performClick();
            assertFalse(SettingConfig.getInstance().isOpenAppLog());
            assertFalse(App.getDebugConfig().isOpenAppLog());
        } finally {
            // Both settings are restored whether or not the assertions pass, so later tests keep
            // the app log on.
            SettingConfig.getInstance().setOpenAppLog(true);
            App.getDebugConfig().setOpenAppLog(true);
        }
    }
}
