/*
 * Process-wide store of debug switches with two backends. When App.writeSDCard is set or external
 * storage checks pass, switches live as "1"/"0" text in an XML key file under the SD card
 * directory; that file is held in memory as infos and rewritten whole on every change. Otherwise
 * switches go to a private SharedPreferences file. The constructor reads several switches once
 * into fields; their getters return the cached value and their setters update both field and
 * storage, while the remaining switches are read from storage on every call.
 */
package com.jalnoren.plugin.debugsystem.config;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.app.App;
import com.jalnoren.managers.PluginManager;
import com.jalnoren.utils.SDCardUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class SettingConfig {
    private static volatile SettingConfig instance = null;

    /**
     * Map of key to text from the key file. It stays null until initKeyChain loads or creates the
     * file, and stays null if that fails; then reads return defaults and writes are dropped.
     */
    private Map<String, String> infos = null;

    /**
     * The key file path is built as dir + "/" + fileName.
     */
    private static String dir = SDCardUtil.getSDPATH() + "com.sinyee.jalnoren/";
    private static String fileName = "debug.setting";
    private static String rootNode = "keychain";

    private SharedPreferences sp;
    private static final String SPNAME = "debugSystemConfig";

    private static final String KEY_APP_LOG = "KEY_APP_LOG";
    private static final String KEY_AIOLOS_LOG = "KEY_AIOLOS_LOG";
    private static final String KEY_GAME_LOG = "KEY_GAME_LOG";
    private static final String KEY_UMENG_LOG = "KEY_UMENG_LOG";

    private static final String KEY_DEBUG_MODEL = "KEY_DEBUG_MODEL";
    private static final String KEY_RELEASE_MODEL = "KEY_RELEASE_MODEL";
    private static final String KEY_HTTP_LOG_LISTENER = "KEY_HTTP_LOG_LISTENER";

    private static final String KEY_WE_MEDIA = "KEY_WE_MEDIA";

    /**
     * Decided once, at construction; App.writeSDCard, by contrast, is checked again on every read
     * and write.
     */
    private boolean isReadSDCard;
    private boolean isOpenDebugModel;
    private boolean isOpenReleaseModel;
    private boolean isOpenHttpLogListener;
    private boolean isOpenGameLog;
    private boolean isShowWeMediaData;

    private SettingConfig() {

        sp = App.get().getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        isReadSDCard = readSDCard();

        // These values are cached for the life of the instance, so their getters see only changes
        // made through this class's setters.
        isOpenDebugModel = getSwitch(KEY_DEBUG_MODEL, false);
        isOpenReleaseModel = getSwitch(KEY_RELEASE_MODEL,false);
        isOpenHttpLogListener = getSwitch(KEY_HTTP_LOG_LISTENER, true);
        isOpenGameLog = getSwitch(KEY_GAME_LOG, true);
        isShowWeMediaData = getSwitch(KEY_WE_MEDIA, true);
    }

    /**
     * Double-checked lazy creation over a volatile field.
     */
    public static SettingConfig getInstance() {
        if (null == instance) {
            synchronized (SettingConfig.class) {
                if (null == instance) {
                    instance = new SettingConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Each start tag other than the root maps its name to its text, and a repeated tag keeps the
     * last value. The map is created at START_DOCUMENT and assigned to infos only after the whole
     * document has been parsed.
     */
    private void readKeyChainFile() throws Exception {

        File file = new File(dir + "/", fileName);
        FileInputStream inputStream = new FileInputStream(file);
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(inputStream, "UTF-8");
        int event = xmlPullParser.getEventType();
        Map<String, String> map = null;
        while (event != XmlPullParser.END_DOCUMENT) {
            String tag = xmlPullParser.getName();
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    map = new HashMap<>();
                    break;
                case XmlPullParser.START_TAG:
                    if (tag != null && !rootNode.equals(tag)) {
                        map.put(tag, xmlPullParser.nextText());
                    }
            }
            event = xmlPullParser.next();
        }
        infos = map;
        inputStream.close();
    }

    /**
     * Below API 23 this returns true without any checks. From API 23 on, it needs the
     * write-external-storage permission plus read and write access to the external Android
     * directory.
     */
    public static boolean readSDCard() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionState = App.get().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            String sdcardPathDir = Environment.getExternalStorageDirectory() + "/Android";
            File file = new File(sdcardPathDir);
            if (file.canRead() && file.canWrite()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes every entry of infos as an element under the root. A null or empty map gives a file
     * with just the root element, and HashMap iteration order sets the element order.
     */
    private void writeKeyChainFile() throws Exception {

        FileOutputStream outputStream = new FileOutputStream(new File(dir + "/" + fileName));
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, rootNode);

        if (null != infos && infos.size() > 0) {
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                serializer.startTag(null, key);
                serializer.text(value);
                serializer.endTag(null, key);
            }
        }

        serializer.endTag(null, rootNode);
        serializer.endDocument();
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Blank values count as missing, so a stored empty string also returns defaultValue.
     */
    public String getKeyChain(String key, String defaultValue) {
        initKeyChain();

        if (null != infos) {
            String result = infos.get(key);
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        }
        return defaultValue;
    }

    /**
     * Example: a stored "1" gives true, "0" or any other non-empty text gives false, and an absent
     * or empty value gives defaultSwitch.
     */
    public boolean getSwitch(String key, boolean defaultSwitch) {
        if (App.writeSDCard || isReadSDCard) {
            String result = getKeyChain(key, "");
            if (TextUtils.isEmpty(result)) {
                return defaultSwitch;
            } else {
                return TextUtils.equals("1", result);
            }
        } else {
            return sp.getBoolean(key, defaultSwitch);
        }
    }

    /**
     * Does work only while infos is null, so after a failure the next call tries again. A missing
     * file is created holding only the root, from an empty map, and PluginManager is then told
     * through onKeyChainInit; an existing file is parsed instead.
     */
    public void initKeyChain() {
        if (null == infos) {
            try {
                if (!SDCardUtil.checkFileExist(dir + "/", fileName)) {
                    File file = new File(dir);
                    if (!file.exists()) {
                        // mkdirs creates any missing parent directories as well, so the file can
                        // then be opened for writing.
                        file.mkdirs();
                    }
                    infos = new HashMap<>();
                    writeKeyChainFile();
                    PluginManager.get().onKeyChainInit();
                } else {
                    readKeyChainFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Not cached: each call goes to the key file map or SharedPreferences, so it reflects the
     * latest saved value.
     */
    public boolean isOpenAiolosLog() {
        return getSwitch(KEY_AIOLOS_LOG, true);
    }

    public boolean isOpenAppLog() {
        return getSwitch(KEY_APP_LOG, true);
    }

    public boolean isOpenDebugModel() {
        return isOpenDebugModel;
    }

    public boolean isOpenGameLog() {
        return isOpenGameLog;
    }

    public boolean isOpenHttpLogListener() {
        return isOpenHttpLogListener;
    }

    public boolean isOpenReleaseModel() {
        return isOpenReleaseModel;
    }

    public boolean isOpenUmengLog() {
        return getSwitch(KEY_UMENG_LOG, true);
    }

    public boolean isShowWeMediaData() {
        return isShowWeMediaData;
    }

    /**
     * Uses the same backend test as getSwitch, so a value saved here is read back from the same
     * place.
     */
    public void saveSwitch(String key ,boolean value) {
        if (App.writeSDCard || isReadSDCard) {
            setKeyChain(key, value ? "1" : "0");
        } else {
            // commit writes synchronously on the calling thread.
            sp.edit().putBoolean(key, value).commit();
        }
    }

    /**
     * Each call rewrites the entire file. If loading failed and infos is null, the value is
     * neither kept in memory nor written.
     */
    public void setKeyChain(String key, String value) {
        initKeyChain();
        if (null != infos) {
            infos.put(key, value);
            try {
                writeKeyChainFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setOpenAiolosLog(boolean openAiolosLog) {
        saveSwitch(KEY_AIOLOS_LOG, openAiolosLog);
    }

    public void setOpenAppLog(boolean openAppLog) {
        saveSwitch(KEY_APP_LOG, openAppLog);
    }

    public void setOpenDebugModel(boolean openDebugModel) {
        // The field is set before storage, so the getter shows the new value even if the file
        // write throws and is only printed.
        this.isOpenDebugModel = openDebugModel;
        saveSwitch(KEY_DEBUG_MODEL, this.isOpenDebugModel);
    }

    public void setOpenGameLog(boolean openGameLog) {
        this.isOpenGameLog = openGameLog;
        saveSwitch(KEY_GAME_LOG, this.isOpenGameLog);
    }

    public void setOpenHttpLogListener(boolean openHttpLogListener) {
        this.isOpenHttpLogListener = openHttpLogListener;
        saveSwitch(KEY_HTTP_LOG_LISTENER, this.isOpenHttpLogListener);
    }

    public void setOpenReleaseModel(boolean openReleaseModel) {
        this.isOpenReleaseModel = openReleaseModel;
        saveSwitch(KEY_RELEASE_MODEL, this.isOpenReleaseModel);
    }

    public void setOpenUmengLog(boolean openUmengLog) {
        saveSwitch(KEY_UMENG_LOG, openUmengLog);
    }

    public void setShowWeMediaData(boolean openWeMediaData) {
        this.isShowWeMediaData = openWeMediaData;
        saveSwitch(KEY_WE_MEDIA, this.isShowWeMediaData);
    }
}
