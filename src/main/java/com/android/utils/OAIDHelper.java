package com.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Reads the device's ids and hands the OAID to the updater once it is valid, on a worker thread
 * as the device's id service answers. No vendor id service is on this machine (the device is
 * played by Robolectric), so the OAID is the device's own anonymous id: made once, then kept.
 */
public class OAIDHelper {

    public interface AppIdsUpdater {
        void onIdsValid(String oaid);
    }

    private final AppIdsUpdater updater;

    public OAIDHelper(AppIdsUpdater updater) {
        this.updater = updater;
    }

    public void getDeviceIds(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences ids = context.getSharedPreferences("device_ids", Context.MODE_PRIVATE);
                String oaid = ids.getString("oaid", "");
                if (oaid.isEmpty()) {
                    oaid = UUID.randomUUID().toString();
                    ids.edit().putString("oaid", oaid).apply();
                }
                if (updater != null) {
                    updater.onIdsValid(oaid);
                }
            }
        }, "OAIDHelper").start();
    }
}
