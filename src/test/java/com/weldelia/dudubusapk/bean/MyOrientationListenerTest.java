/*
 * Feeds made-up accelerometer and magnetic-field readings to MyOrientationListener through
 * Robolectric's sensor manager shadow and records each heading the listener reports. Both sensors
 * are added to the shadow before start. The accelerometer reading is sent before the two magnetic
 * ones.
 */
package com.weldelia.dudubusapk.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyOrientationListenerTest {

    /** A flat phone turned from north to east reports a heading of 90 degrees once. */
    @Test
    public void reportsCompassHeadingFromSensors() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);

        final List<Float> headings = new ArrayList<>();
        MyOrientationListener listener = new MyOrientationListener(context);
        listener.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
            @Override
            public void onOrientationChanged(float x) {
                headings.add(x);
            }
        });
        listener.start();

        // A value of 9.81 on z alone is gravity for a phone lying flat, face up.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0f, 0f, 9.81f}).build());
        // facing north: no change from the starting heading 0
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setValues(new float[]{0f, 20f, -40f}).build());
        // facing east: north lies along the phone's -x axis
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic)
                .setValues(new float[]{-20f, 0f, -40f}).build());

        // The north reading equals the starting heading and yields no report. The east reading
        // yields the single report, 90 within half a degree.
        assertEquals(1, headings.size());
        assertEquals(90f, headings.get(0), 0.5f);
    }
}
