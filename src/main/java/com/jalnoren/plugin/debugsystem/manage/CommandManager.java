/*
 * Builds the list of debug pages once per process and lets other code add pages or groups to it.
 * The constructor creates an app-information page with five groups and a plugin page with one, and
 * registers both through addCommandPage, which merges pages that share a title. Each group is an
 * anonymous CommandGroup whose initData sets its title, width and rows. Fixed rows are read when
 * initData runs; callback rows read live state from App, the ad and pay switches or SettingConfig
 * when their getValue is called. Pages keep insertion order, and addCommandGroup's index refers to
 * that order.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.debug.command.BlankCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.debug.command.TitleCommand;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件管理
 */
public class CommandManager {

    /**
     * Created lazily by getInstance; every page lives in this single instance.
     */
    private static CommandManager instance;
    /**
     * Pages in the order they were first added, which addCommandGroup uses as positions.
     * getCommandPages hands out this same list object, so edits made through it change the
     * manager's pages directly.
     */
    private List<CommandPage> commandPages = new ArrayList<>();

    private CommandManager() {
        initAppInfoPage();
    }

    /**
     * Double-checked lazy creation: the first caller runs the constructor, which builds both
     * default pages, and every later caller gets that same object.
     */
    public static CommandManager getInstance() {
        if (instance == null) {
            synchronized (CommandManager.class) {
                if (instance == null) {
                    instance = new CommandManager();
                }
            }
        }
        return instance;
    }

    private void initAppInfoPage() {
        // Groups go into the builder in this order, so the settings group comes first and the
        // switch group last. The list is empty when the constructor runs, so this page takes
        // position 0 and the plugin page below takes position 1.
        CommandPage commandPage = new CommandPage.Builder("应用信息")
                .addCommandGroup(createSettingPage())
                .addCommandGroup(createBasicInfoCommandGroup())
                .addCommandGroup(createPermissionInfoCommandGroup())
                .addCommandGroup(createMetaDataCommandGroup())
                .addCommandGroup(createSwitchCommandGroup())
                .build();

        addCommandPage(commandPage);

        CommandPage pluginPage = new CommandPage.Builder("插件功能")
                .addCommandGroup(createPluginCommandGroup())
                .build();
        addCommandPage(pluginPage);
    }

    /**
     * 基础信息
     */
    private CommandGroup createBasicInfoCommandGroup() {
        // Rows are built inside initData, so package data is read when initData is called, not
        // when this factory method runs.
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("基础信息");
                // The width is given as 240 dp and converted to pixels for the display density;
                // each group passes its own dp value.
                setWidth(UIUtil.dip2Px(240));

                try {
                    PackageManager packageManager = App.get().getPackageManager();
                    String packageName = App.get().getPackageName();
                    // Flag 0 requests only the basic package record and leaves the permission and
                    // component arrays unfilled. That is why the next group makes its own lookups
                    // with specific flags.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;

                    // 应用信息
                    addCommand(new TitleCommand("应用信息"));
                    // loadLabel returns a CharSequence, which String.valueOf turns into the
                    // display text.
                    addCommand(new PairCommand("名称", String.valueOf(applicationInfo.loadLabel(packageManager))));
                    addCommand(new PairCommand("包名", App.get().getPackageName()));
                    addCommand(new PairCommand("渠道", App.get().channel));
                    addCommand(new PairCommand("版本", String.valueOf(packageInfo.versionCode)));
                    addCommand(new PairCommand("版本号", packageInfo.versionName));

                    // Unlike the fixed-string rows above, this value comes from a callback. It
                    // shows the payment state at the moment getValue is called, not the state when
                    // initData ran.
                    addCommand(new PairCommand("是否付费", new PairCommand.Callback() {
                        @Override
                        public String getValue() {
                            return AccountPao.isPaid() ? "是" : "否";
                        }
                    }));
                    addCommand(new PairCommand("模式", new PairCommand.Callback() {
                        @Override
                        public String getValue() {
                            // Reads the live debug flag, which the mode switches in
                            // createSettingPage can overwrite at runtime.
                            return App.get().debug ? "测试" : "正式";
                        }
                    }));
                    // A blank row closes each section, and a TitleCommand opens the next one.
                    addCommand(new BlankCommand());

                    // 设备信息
                    addCommand(new TitleCommand("设备信息"));
                    addCommand(new PairCommand("手机型号", UIUtil.getDeviceManufacturer()));
                    addCommand(new BlankCommand());

                    // 内存信息
                    addCommand(new TitleCommand("内存信息"));
                    Runtime runtime = Runtime.getRuntime();
                    // 1048576 is 1024 × 1024, so each byte count below becomes whole megabytes.
                    // Integer division drops the remainder: 268435456 bytes and 268959744 bytes
                    // both show as 256M.
                    long megabyte = 1048576;
                    // maxMemory is the ceiling the heap may grow to. All four memory figures are a
                    // snapshot taken when initData runs and do not refresh like the callback rows.
                    addCommand(new PairCommand("最大可用内存", runtime.maxMemory() / megabyte + "M"));
                    // totalMemory is the heap the runtime has currently reserved, and part of it
                    // may be free.
                    addCommand(new PairCommand("当前可用内存", runtime.totalMemory() / megabyte + "M"));
                    addCommand(new PairCommand("当前空闲内存", runtime.freeMemory() / megabyte + "M"));
                    // Used memory is reserved minus free, computed in bytes before dividing. For
                    // example, 67108864 reserved minus 20971520 free gives 46137344, shown as 44M.
                    addCommand(new PairCommand("当前已使用内存", (runtime.totalMemory() - runtime.freeMemory()) / megabyte + "M"));

                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 应用配置信息
     */
    private CommandGroup createPermissionInfoCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("应用配置信息");
                setWidth(UIUtil.dip2Px(370));
                PackageManager packageManager = App.get().getPackageManager();
                String packageName = App.get().getPackageName();

                // Each of the three lookups has its own try block, so a failure in one still lets
                // the later sections be added.
                try { // 权限信息
                    // This lookup uses App.get().packName while the lookups below use
                    // getPackageName().
                    PackageInfo permissionPackageInfo = packageManager.getPackageInfo(App.get().packName, PackageManager.GET_PERMISSIONS);
                    String[] permissions = permissionPackageInfo.requestedPermissions;
                    // A heading is added only when the array has entries, so an app with no
                    // requested permissions gets no empty section. The activity and receiver
                    // sections follow the same rule.
                    if (permissions != null && permissions.length != 0) {
                        addCommand(new TitleCommand("权限信息"));
                        for (String permissionName : permissions) {
                            addCommand(new TextCommand(permissionName));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                PackageInfo packageInfo;
                try { // 活动信息
                    // GET_ACTIVITIES is needed for the activities array to be filled. The receiver
                    // block below fetches its own record with a different flag.
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    ActivityInfo[] infos = packageInfo.activities;
                    if (infos != null && infos.length != 0) {
                        addCommand(new TitleCommand("activity信息"));
                        for (ActivityInfo info : infos) {
                            addCommand(new TextCommand(info.name));
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try { // 广播接收器
                    // This is a separate lookup with GET_RECEIVERS. Receivers are also described
                    // by ActivityInfo, so only each class name is listed.
                    packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_RECEIVERS);
                    ActivityInfo[] infos = packageInfo.receivers;
                    if (infos != null && infos.length != 0) {
                        addCommand(new TitleCommand("broadcastreceiver信息"));
                        for (ActivityInfo info : infos) {
                            addCommand(new TextCommand(info.name));
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
    }

    /**
     * MetaData 信息
     */
    private CommandGroup createMetaDataCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("MetaData");
                setWidth(UIUtil.dip2Px(200));
                try {
                    PackageManager packageManager = App.get().getPackageManager();
                    String packageName = App.get().getPackageName();
                    // GET_META_DATA is needed for appInfo.metaData to be populated. If the bundle
                    // is null, keySet throws and the catch below leaves the group with only its
                    // title and width.
                    ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                    Bundle metaData = appInfo.metaData;
                    for (String key : metaData.keySet()) {
                        Object value = metaData.get(key);
                        // Values can be any Bundle type; String.valueOf renders each one and
                        // prints "null" for a null value.
                        addCommand(new PairCommand(key, String.valueOf(value)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * 开关信息
     */
    private CommandGroup createSwitchCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("开关信息");
                setWidth(UIUtil.dip2Px(200));

                // Every row in this group uses a callback, so each switch state is read on demand
                // and shown as 开 or 关.
                addCommand(new PairCommand("mv内左侧推荐", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaMvReOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("左下角推荐", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaWelcomReOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("banner", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return AdManagerPao.isMediaBannerOpen() ? "开" : "关";
                    }
                }));
                addCommand(new PairCommand("banner关闭广告按钮开关", new PairCommand.Callback() {
                    @Override
                    public String getValue() {
                        return PayUtil.INSTANCE.isPayOpen() ? "开" : "关";
                    }
                }));
            }
        };
    }

    private CommandGroup createSettingPage() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("配置信息");
                // The build-time DEBUG flag decides which override is offered. A debug build gets
                // a switch to force release mode, and any other build gets a switch to force debug
                // mode. Only one of the two is ever added.
                if (App.get().METADATA.getBoolean("DEBUG")) {
                    addCommand(new SwitchCommand("强制正式模式", "开启后应用强制变为正式应用，请求网络变更为正式网络。",
                            new SwitchCommand.Callback() {
                                @Override
                                public void changeSwitch(boolean isChecked) {
                                    // Checking forces App.get().debug to false. Unchecking
                                    // restores it from the DEBUG flag, which is true in this
                                    // branch, so the app returns to debug. The choice is then
                                    // stored in SettingConfig, which getValue reads back.
                                    if (isChecked) {
                                        App.get().debug = false;
                                    } else {
                                        App.get().debug = App.get().METADATA.getBoolean("DEBUG");
                                    }
                                    SettingConfig.getInstance().setOpenReleaseModel(isChecked);
                                }

                                @Override
                                public boolean getValue() {
                                    return SettingConfig.getInstance().isOpenReleaseModel();
                                }
                            }));
                } else { // 非测试模式
                    addCommand(new SwitchCommand("强制测试模式", "开启后应用强制变为测试应用，请求网络变更为测试网络。",
                            new SwitchCommand.Callback() {
                                @Override
                                public void changeSwitch(boolean isChecked) {
                                    // Mirrors the branch above: checking forces debug on, and
                                    // unchecking restores the build flag, which is false here.
                                    if (isChecked) {
                                        App.get().debug = true;
                                    } else {
                                        App.get().debug = App.get().METADATA.getBoolean("DEBUG");
                                    }
                                    SettingConfig.getInstance().setOpenDebugModel(isChecked);
                                }

                                @Override
                                public boolean getValue() {
                                    return SettingConfig.getInstance().isOpenDebugModel();
                                }
                            }));
                }

                // This switch and the next two write the choice both to SettingConfig and to
                // App.getDebugConfig(). Their getValue reads the debug config, so each switch
                // shows the live setting.
                addCommand(new SwitchCommand("应用日志", "开启后在控制台显示应用日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean isChecked) {
                        SettingConfig.getInstance().setOpenAppLog(isChecked);
                        App.getDebugConfig().setOpenAppLog(isChecked);
                    }

                    @Override
                    public boolean getValue() {
                        return App.getDebugConfig().isOpenAppLog();
                    }
                }));
                addCommand(new SwitchCommand("经分日志", "开启后在控制台显示经分日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean isChecked) {
                        SettingConfig.getInstance().setOpenAiolosLog(isChecked);
                        App.getDebugConfig().setOpenAiolosLog(isChecked);
                    }

                    @Override
                    public boolean getValue() {
                        return App.getDebugConfig().isOpenAiolosLog();
                    }
                }));
                addCommand(new SwitchCommand("友盟日志", "开启后在控制台显示友盟日志，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean isChecked) {
                        SettingConfig.getInstance().setOpenUmengLog(isChecked);
                        App.getDebugConfig().setOpenUmengLog(isChecked);
                    }

                    @Override
                    public boolean getValue() {
                        return App.getDebugConfig().isOpenUmengLog();
                    }
                }));
                // The network and game switches, unlike the three above, update only SettingConfig
                // and read their state back from it.
                addCommand(new SwitchCommand("网络日志", "开启后在控制台可查看网络请求情况，关闭可减少内存消耗。", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean isChecked) {
                        SettingConfig.getInstance().setOpenHttpLogListener(isChecked);
                    }

                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenHttpLogListener();
                    }
                }));
                addCommand(new SwitchCommand("游戏日志", "开启后在控制台游戏日志中查看Unity3d发送的日志信息。", new SwitchCommand.Callback() {
                    @Override
                    public void changeSwitch(boolean isChecked) {
                        SettingConfig.getInstance().setOpenGameLog(isChecked);
                    }

                    @Override
                    public boolean getValue() {
                        return SettingConfig.getInstance().isOpenGameLog();
                    }
                }));
            }
        };
    }

    /**
     * 插件详情
     */
    private CommandGroup createPluginCommandGroup() {
        return new CommandGroup() {
            @Override
            public void initData() {
                setTitle("组件信息");
                setWidth(UIUtil.dip2Px(260));
                addCommand(new TitleCommand("插件列表"));
                // Adds one text row per key of the plugin map, in the map's iteration order. An
                // empty map leaves only the heading.
                for (String key : PluginManager.get().getPlugins().keySet()) {
                    addCommand(new TextCommand(key));
                }
            }
        };
    }

    /**
     * type is a page position: 0 for the app-information page and 1 for the plugin page, as the
     * constructor builds them. A position at or past the end is ignored, and type must not be
     * negative. The group is added as given, with no title matching.
     */
    public void addCommandGroup(int type, CommandGroup commandGroup) {
        if (type < commandPages.size()) {
            commandPages.get(type).addGroup(commandGroup);
        }
    }


    /**
     * 添加一个页面，标题相同时合并到已有页面
     */
    public void addCommandPage(CommandPage commandPage) {
        // Titles are compared with TextUtils.equals, so two null titles also match. On a match,
        // the new page's groups are appended in order to the existing page, and the new page
        // object itself is not kept.
        for (CommandPage page : commandPages) {
            if (TextUtils.equals(page.getTitle(), commandPage.getTitle())) {
                for (CommandGroup commandGroup : commandPage.getGroups()) {
                    page.addGroup(commandGroup);
                }
                return;
            }
        }
        // No page has this title yet, so the page is appended and takes the next position that
        // addCommandGroup uses.
        commandPages.add(commandPage);
    }

    public List<CommandPage> getCommandPages() {
        return commandPages;
    }

    /**
     * Replaces the whole list. Later addCommandGroup calls index into the new list, and the
     * default pages remain only if the caller's list contains them.
     */
    public void setCommandPages(List<CommandPage> commandPages) {
        this.commandPages = commandPages;
    }
}
