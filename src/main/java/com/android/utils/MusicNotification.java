/*
 * Builds and posts one ongoing notification whose custom layout shows an HTML description and a
 * tappable area that opens UnityPlayerActivity. showNotification must run first: it stores the
 * NotificationManager and Notification.Builder in static fields, and updateData and updateClick do
 * nothing until both are set. Later calls edit the content view of that stored builder and repost
 * under the same id, so the existing entry is replaced and no second one appears.
 */
package com.android.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.widget.RemoteViews;

import com.BaseApplication;
import com.appbox.baseutils.u1fd3_2;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;
import com.unity3d.player.UnityPlayerActivity;

public class MusicNotification {
    /**
     * Set by showNotification and shared by both update methods; null until the first
     * showNotification call.
     */
    private static NotificationManager mNotificationManager;
    private static Notification.Builder mBuilder;

    /**
     * Put as an extra on each intent built here that starts UnityPlayerActivity.
     */
    public static final String ACTION_START_HOME =
            StringFog.decrypt(new byte[]{}, new byte[]{});

    /**
     * Serves as both the notification id and the PendingIntent request code, so each post replaces
     * the previous notification and each new PendingIntent updates the earlier one.
     */
    public static final int showNavNotificationId = 1;


    /**
     * Each call replaces the stored manager and builder, so later updates act on the notification
     * from the most recent call.
     */
    public static Notification showNotification(Context context, String desc, String buttonText) {
        mNotificationManager = (NotificationManager) context.getSystemService(
                StringFog.decrypt(new byte[]{}, new byte[]{})
        );
        mBuilder = new Notification.Builder(context);
        // Channels exist only from Android 8.0 on; this one has no sound, and the builder must
        // carry a created channel's id to be shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        RemoteViews contentView = new RemoteViews(
                context.getPackageName(),
                R.layout.music_notification_layout
        );

        Intent homeIntent = new Intent(context, UnityPlayerActivity.class);
        homeIntent.putExtra(
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                ACTION_START_HOME
        );
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for this request code and swaps in the new
        // extras; Android 12 and later require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent hIntent = PendingIntent.getActivity(
                context, showNavNotificationId, homeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        contentView.setOnClickPendingIntent(R.id.lay_home, hIntent);
        contentView.setTextViewText(R.id.tv_desc, Html.fromHtml(desc));

        mBuilder.setContent(contentView);
        mBuilder.setContent(contentView);
        mBuilder.setSmallIcon(R.drawable.ic_launcher);
        // Ongoing and not auto-cancelled, so the entry stays after a tap and cannot be swiped
        // away.
        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(true);
        mBuilder.setDefaults(Notification.DEFAULT_LIGHTS);
        mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSound(null, null);
        } else {
            mBuilder.setSound(null);
        }
        Notification notification = mBuilder.build();
        // The assignment replaces every flag that build() set with just these two.
        notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        mNotificationManager.notify(showNavNotificationId, notification);
        return notification;
    }

    /**
     * Counts in-place updates since the last full rebuild.
     */
    private static int showTimes = 0;

    /**
     * Trace: calls 1 to 99 each update the text in place; call 100 updates, raises the count to
     * 100, then rebuilds through showNotification with BaseApplication's context and fixed texts
     * and resets the count to 0, so the next call starts again at 1. If showNotification never
     * ran, the count does not move.
     */
    public static void updateData(String desc, String buttonText) {
        if (mNotificationManager != null && mBuilder != null) {
            if (showTimes < 100) {
                showTimes++;
                u1fd3_2.print(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        StringFog.decrypt(new byte[]{}, new byte[]{})
                );
                RemoteViews contentView = mBuilder.build().contentView;
                contentView.setTextViewText(R.id.tv_desc, Html.fromHtml(desc));
                // Only this method writes tv_btn.
                contentView.setTextViewText(R.id.tv_btn, buttonText);
                mNotificationManager.notify(showNavNotificationId, mBuilder.build());
            }
        }
        if (showTimes >= 100) {
            showNotification(
                    BaseApplication.getContext(),
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{})
            );
            showTimes = 0;
        }
    }

    /**
     * Rewires the tap on lay_home: true opens UnityPlayerActivity with the home extra, false
     * points it at an empty Intent naming no component. The shared request code makes
     * FLAG_UPDATE_CURRENT replace the earlier PendingIntent. Does nothing if context is null or
     * showNotification has not run.
     */
    public static void updateClick(final Context context, boolean isStartActivity) {
        if (context == null) return;
        if (mNotificationManager != null && mBuilder != null) {
            u1fd3_2.print(
                    StringFog.decrypt(new byte[]{}, new byte[]{}),
                    StringFog.decrypt(new byte[]{}, new byte[]{})
            );
            RemoteViews contentView = mBuilder.build().contentView;
            Intent homeIntent = new Intent(context, UnityPlayerActivity.class);
            if (isStartActivity) {
                homeIntent.putExtra(
                        StringFog.decrypt(new byte[]{}, new byte[]{}),
                        ACTION_START_HOME
                );
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                homeIntent = new Intent();
            }
            PendingIntent hIntent = PendingIntent.getActivity(
                    context, showNavNotificationId, homeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            contentView.setOnClickPendingIntent(R.id.lay_home, hIntent);
            mNotificationManager.notify(showNavNotificationId, mBuilder.build());
        }
    }
}
