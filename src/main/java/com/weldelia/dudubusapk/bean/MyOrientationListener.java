/*
 * Turns accelerometer and magnetic-field readings into a compass heading in degrees and passes it
 * to one listener. start looks up the sensor service and registers this object for both sensors.
 * Each event stores a copy of its reading, and once both readings exist a rotation matrix and then
 * the azimuth are derived from them. A heading is passed on only when it differs from the last one
 * passed on by more than one degree, and stop unregisters this object from the sensor service.
 */
package com.weldelia.dudubusapk.bean;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 手机朝向监听: 由加速度和磁场传感器算出朝向(0~360度, 正北为0), 变化超过1度时回调
 */
public class MyOrientationListener implements SensorEventListener {

    private Context context;
    private SensorManager sensorManager;
    /**
     * Latest copy of each sensor's reading, null until the first event of that type arrives; both
     * are needed before any heading can be computed.
     */
    private float[] accelerometerValues;
    private float[] magneticValues;
    /**
     * Last heading passed to the listener, starting at 0, so a first heading within one degree of
     * 0 is not reported.
     */
    private float lastX;
    private OnOrientationListener onOrientationListener;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    public void start() {
        // If the service is unavailable nothing is registered, and stop has nothing to undo.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // On a device lacking either sensor only the other is registered, so one stored reading
        // stays null and onSensorChanged never produces a heading.
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
        if (magnetic != null) {
            sensorManager.registerListener(this, magnetic, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied so the stored reading does not depend on the event's array after this call
            // returns.
            accelerometerValues = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticValues = event.values.clone();
        }
        float[] r = new float[9];
        float[] values = new float[3];
        if (accelerometerValues == null || magneticValues == null
                || !SensorManager.getRotationMatrix(r, null, accelerometerValues, magneticValues)) {
            return;
        }
        SensorManager.getOrientation(r, values);
        // Azimuth comes back in radians from -π to π; shifting by 360 and taking the remainder
        // maps it to 0 up to 360, e.g. -90 gives 270 and 45 gives 405 % 360 = 45.
        float x = ((float) Math.toDegrees(values[0]) + 360) % 360;
        // The gap is a plain difference, so a step across north such as 359.5 to 0.3 counts as
        // 359.2 and is reported; with no listener set, lastX is not updated.
        if (Math.abs(x - lastX) > 1.0 && onOrientationListener != null) {
            lastX = x;
            onOrientationListener.onOrientationChanged(x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
