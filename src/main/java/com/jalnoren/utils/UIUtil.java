package com.jalnoren.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jalnoren.app.App;

public class UIUtil {
    /**
     * Always posts to the main thread, so the task runs after the caller returns.
     */
    public static void postTaskSafely(Runnable task) {
        handler().post(task);
    }

    /**
     * Runs at once on the main thread, otherwise posts there.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler().post(task);
        }
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    private static Handler handler() {
        // A new main-looper Handler each call; posted tasks still share the main queue in order.
        return new Handler(Looper.getMainLooper());
    }

    public static int dip2Px(int dip) {
        float density = App.get().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 10 dip at density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dip * density + 0.5f);
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
