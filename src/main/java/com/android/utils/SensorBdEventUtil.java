/*
 * Samples the default accelerometer in bursts and reports each burst through
 * MultiProcessBoxTracker. initSensor must run first to get the manager and sensor, and
 * registerListener then clears the buffers and starts listening. The listener collects x, y and z
 * values until ten samples exist, sends them together with the gap between the last two samples,
 * and unregisters itself. Unregistering that way schedules a new registration one minute later on
 * the main-thread handler, while unRegisterListener(true) stops listening and cancels that pending
 * restart.
 */
package com.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.unity3d.player.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SensorBdEventUtil {

    /**
     * Built once under lock by instance().
     */
    private static SensorBdEventUtil mInstance = null;
    private SensorManager sm;
    private Sensor sensor;
    /**
     * Wall-clock time of the last report, which limits reports to at most one per second. Its
     * start value of 0 lets the first burst through.
     */
    private long bdTime = 0;
    private List<String> sensorX = new ArrayList<>();
    private List<String> sensorY = new ArrayList<>();
    private List<String> sensorZ = new ArrayList<>();
    /**
     * Time of the previous sample in milliseconds, taken from the sensor's nanosecond timestamp.
     */
    private long timestamp = 0;
    private HashMap<String,String> bdMap = new HashMap<>();
    private static final byte[] lock = new byte[0];
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static SensorBdEventUtil instance() {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new SensorBdEventUtil();
                }
            }
        }
        return mInstance;
    }

    public void initSensor(Context context) {
        try {
            // If the service or sensor cannot be obtained, the exception is ignored and sm may
            // stay null, and later register and unregister calls then skip the manager.
            sm = (SensorManager) context.getSystemService(StringFog.decrypt(new byte[]{}, new byte[]{}));
            sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        } catch (Exception e){

        }
    }

    public void registerListener(){
        sensorX.clear();
        sensorY.clear();
        sensorZ.clear();
        bdMap.clear();
        if (null != sm) {
            sm.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unRegisterListener(boolean isUser){
        if (null != sm) {
            sm.unregisterListener(sensorListener);
        }
        if (isUser){
            // removeCallbacksAndMessages(null) clears every pending task on the shared handler,
            // including a scheduled re-registration.
            handler.removeCallbacksAndMessages(null);
        } else if (handler!=null){
            //一分钟后重新注册监听
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    registerListener();
                }
            }, 60*1000);
        }
    }

    SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            try {
                sensorX.add(String.valueOf(event.values[0]));
                sensorY.add(String.valueOf(event.values[1]));
                sensorZ.add(String.valueOf(event.values[2]));
                if (sensorX.size() == 10 && (System.currentTimeMillis() - bdTime > 1000)){
                    // The gap between the tenth and ninth samples in ms: a timestamp of 5066000000
                    // ns gives 5066, and with a previous 5000 the value is "66".
                    bdMap.put(StringFog.decrypt(new byte[]{}, new byte[]{}), event.timestamp / 1000000 - timestamp + "");
                    bdMap.put(StringFog.decrypt(new byte[]{}, new byte[]{})
                            , JSONArray.parseArray(JSON.toJSONString(sensorX)).toString());
                    bdMap.put(StringFog.decrypt(new byte[]{}, new byte[]{})
                            , JSONArray.parseArray(JSON.toJSONString(sensorY)).toString());
                    bdMap.put(StringFog.decrypt(new byte[]{}, new byte[]{})
                            , JSONArray.parseArray(JSON.toJSONString(sensorZ)).toString());
                    MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), bdMap);
                    bdTime = System.currentTimeMillis();
                    sensorX.clear();
                    sensorY.clear();
                    sensorZ.clear();
                    bdMap.clear();
                    // Passing false makes unRegisterListener call registerListener again after
                    // 60000 ms.
                    unRegisterListener(false);
                }
                // This is set after the check so that the next sample measures its gap from this
                // one.
                timestamp = event.timestamp / 1000000;
            } catch (Exception e){

            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

}
