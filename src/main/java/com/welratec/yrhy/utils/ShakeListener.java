/*
 * Constructing the listener registers it with the accelerometer right away. Each sample that
 * arrives at least the minimum interval after the last accepted one is compared with that one, and
 * a large enough change calls the OnShakeListener. stop unregisters it, and start registers it
 * again after fetching the SensorManager anew.
 */
package com.welratec.yrhy.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听: reads the accelerometer and reports a shake when the acceleration changes faster than
 * SPEED_THRESHOLD between two samples at least UPDATE_INTERVAL ms apart.
 */
public class ShakeListener implements SensorEventListener {

    /** 速度阈值 */
    private static final int SPEED_THRESHOLD = 2000;
    /** 两次检测的最小时间间隔(ms) */
    private static final int UPDATE_INTERVAL = 70;

    private Context mContext;
    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    /**
     * These start at zero, as lastUpdateTime does, so the first sample is compared with a zero
     * vector over a span equal to the whole wall-clock time in ms; a change near 10 divided by
     * that huge span stays far below 2000.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;

    public ShakeListener(Context context) {
        mContext = context;
        start();
    }

    /**
     * 开始监听
     */
    public void start() {
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer, nothing is registered and onShake is never
        // called.
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    /**
     * 停止监听
     */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Skipped samples leave lastUpdateTime alone, so the next accepted sample covers the whole
        // gap since the last accepted one.
        if (timeInterval < UPDATE_INTERVAL) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: a change of 15 over 70 ms gives 15 / 70 * 10000 ≈ 2143, which counts as a
        // shake; at 70 ms the change must reach 14.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                / timeInterval * 10000;
        if (speed >= SPEED_THRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇晃回调
     */
    public interface OnShakeListener {
        void onShake();
    }
}
