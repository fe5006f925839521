/*
 * Process-wide singleton that records entries as WeMediaBean objects, newest first, each stamped
 * with the time it was added.
 */
package com.jalnoren.plugin.debugsystem.manage;

import com.jalnoren.plugin.debugsystem.bean.WeMediaBean;

import java.util.ArrayList;
import java.util.List;

public class WeMediaManager {
    private static WeMediaManager instance;

    private WeMediaManager() {
    }

    /**
     * Created lazily; the second null check inside the lock stops two threads that both saw null
     * from each making an instance.
     */
    public static WeMediaManager getInstance() {
        if (instance == null) {
            synchronized (WeMediaManager.class) {
                if (instance == null) {
                    instance = new WeMediaManager();

                }
            }
        }
        return instance;
    }

    private List<WeMediaBean> weMediaBeanList = new ArrayList<>();

    public void addWeMedia(String key, String adDataResult, String insertPushResult) {
        WeMediaBean weMediaBean = new WeMediaBean();
        weMediaBean.setTime(System.currentTimeMillis());
        weMediaBean.setKey(key);
        weMediaBean.setAdDataResult(adDataResult);
        weMediaBean.setInsertPushResult(insertPushResult);
        // Inserting at index 0 keeps the list in reverse order of arrival.
        weMediaBeanList.add(0, weMediaBean);
    }

    /**
     * Returns the list itself, so changes made by the caller show here.
     */
    public List<WeMediaBean> getWeMediaBeanList() {
        return weMediaBeanList;
    }

    public void setWeMediaBeanList(List<WeMediaBean> weMediaBeanList) {
        this.weMediaBeanList = weMediaBeanList;
    }
}
