/*
 * Checks that LogUtil.e writes at ERROR by default and at whatever priority setLogError sets
 * afterwards. The level is static, so the @After step puts ERROR back for other tests.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @After
    public void restore() {
        LogUtil.setLogError(Log.ERROR);
    }

    @Test
    public void levelOverrideChangesThePriority() {
        LogUtil.e("tag", "first");
        LogUtil.setLogError(Log.WARN);
        LogUtil.e("tag", "second");
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag("tag").get(0).type);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("tag").get(1).type);
    }
}
