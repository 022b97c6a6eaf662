package com.valtevel.woworker.fcm.local;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import strings.StringDecoder;

/**
 * Posts a local notification when its alarm fires. The alarm's intent is built by
 * notification2.LocalNotificationScheduler: it carries the notification id and the built
 * notification under the extras read here.
 */
public class LocalNotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Same extra names as LocalNotificationScheduler.scheduleNotification.
        int notificationId = intent.getIntExtra(StringDecoder.decode(-554657830604221L), 0);
        Notification notification = intent.getParcelableExtra(StringDecoder.decode(-554726550080957L));
        if (notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // The scheduler builds the notification on a channel; it must exist before posting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification.getChannelId() != null
                && manager.getNotificationChannel(notification.getChannelId()) == null) {
            manager.createNotificationChannel(new NotificationChannel(notification.getChannelId(),
                    notification.getChannelId(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(notificationId, notification);
    }
}
