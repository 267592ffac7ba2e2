/*
 * Feeds ten accelerometer events to SensorBdEventUtil. It checks that the util reports them as one
 * log on /report and then unregisters its listener. After a minute of looper time the listener is
 * registered again. The sensor comes from Robolectric's ShadowSensorManager and the events from
 * SensorEventBuilder. The report path uses the same AdxServer setup as ReportUtilsTest, whose
 * logs() reads the posted bodies.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.appbox.baseutils.u710;
import com.g.is.AppReportEngine;
import com.lannevel.adx.sdk.AdxServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SensorBdEventUtilTest {

    @Test
    public void tenSamplesAreReportedThenSamplingRestsAMinute() throws Exception {
        AdxServer server = AdxServer.start();
        System.setProperty(AppReportEngine.LOG_URL_PROPERTY, System.getProperty("adx.server.url") + "report");
        server.answer("/report", 200, "{}");
        // Puts the flag that lets reports be posted, as ReportUtilsTest does.
        u710.put("", false);
        SensorManager manager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        ShadowSensorManager sensors = shadowOf(manager);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);

        SensorBdEventUtil util = SensorBdEventUtil.instance();
        // the service's name is hidden (""): this context serves the sensor service under it
        util.initSensor(TestDevice.serving(Context.SENSOR_SERVICE));
        util.registerListener();
        // Events are 20 ms apart, with timestamps in nanoseconds, and have x = i, y = 0, z = 9.5.
        // The listener must still be registered before each one.
        for (int i = 1; i <= 10; i++) {
            assertTrue(sensors.hasListener(util.sensorListener));
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(i * 20_000_000L).setValues(new float[]{i, 0, 9.5f}).build());
        }
        // After the tenth sample the util has removed its listener.
        assertFalse(sensors.hasListener(util.sensorListener));
        // the x, y and z samples go under one hidden key: the z samples stand
        AdxServer.await(() -> ReportUtilsTest.logs(server, "/report").size() == 1);
        assertEquals(" {\"\":\"[\\\"9.5\\\",\\\"9.5\\\",\\\"9.5\\\",\\\"9.5\\\",\\\"9.5\\\",\\\"9.5\\\",\\\"9.5\\\",\\\"9.5\\\",\\\"9.5\\\",\\\"9.5\\\"]\"}",
                ReportUtilsTest.logs(server, "/report").get(0));

        // After 60 s of looper time the listener is registered again. Once
        // unRegisterListener(true) has run, it stays off over the next 60 s.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(sensors.hasListener(util.sensorListener));
        util.unRegisterListener(true);
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertFalse(sensors.hasListener(util.sensorListener));
        System.clearProperty(AppReportEngine.LOG_URL_PROPERTY);
        server.stop();
    }
}
