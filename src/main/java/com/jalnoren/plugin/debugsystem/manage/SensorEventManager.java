/*
 * Detects a shake from accelerometer readings and reports it through a single Callback. Callers
 * set the callback, call onResume to register for accelerometer events at the normal rate, and
 * call onPause to stop them. Each event with an absolute value above SENSOR_VALUE on any axis
 * fires onShaking.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorEventManager implements SensorEventListener {
    /**
     * Threshold in the accelerometer's units, m/s²; gravity alone is about 9.8, so a device at
     * rest stays below it.
     */
    private static final int SENSOR_VALUE = 25;

    private SensorManager mSensorManager = null;

    private Callback callback = null;

    public interface Callback {
        void onShaking();
    }

    public SensorEventManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void onPause() {
        // 解除注册
        mSensorManager.unregisterListener(this);
    }

    public void onResume() {
        // Unregistering first keeps repeated onResume calls from registering the listener twice.
        onPause();
        // 重新注册
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获取传感器类型,获取values数据
        int type = event.sensor.getType();
        float[] values = event.values;
        if (type == Sensor.TYPE_ACCELEROMETER) {
            // 检测到震动
            if ((Math.abs(values[0]) > SENSOR_VALUE || Math.abs(values[1]) > SENSOR_VALUE ||
                    Math.abs(values[2]) > SENSOR_VALUE)) {
                if (callback != null) {
                    callback.onShaking();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
