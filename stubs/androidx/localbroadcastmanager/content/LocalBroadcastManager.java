/*
 * Stand-in for AndroidX's LocalBroadcastManager (an AAR, not on Maven Central):
 * sends the intent to this app's own receivers only.
 */
package androidx.localbroadcastmanager.content;

import android.content.Context;
import android.content.Intent;

public final class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final Context appContext;

    private LocalBroadcastManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context);
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        appContext.sendBroadcast(new Intent(intent).setPackage(appContext.getPackageName()));
        return true;
    }
}
