/*
 * Builds local notifications and fires them later through AlarmManager, as a broadcast to
 * LocalNotificationPublisher that carries the notification and its id. scheduleNotification stores
 * the broadcast PendingIntent and trigger time in fields before scheduleAlarm reads them, so the
 * fields reflect only the latest request. When exact alarms aren't permitted, an inexact alarm is
 * set and a dialog offers to launch an intent for this package; the result handler reuses the
 * stored fields to switch to an exact alarm. cancelNotification and isNotificationMissing rebuild
 * a matching broadcast from the same request code.
 */
package notification2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.activity.result.ActivityResult;
import androidx.core.app.NotificationCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.fcm.local.LocalNotificationPublisher;
import com.valtevel.woworker.ui.splash.SplashActivity;

import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.model3.UserSession;

import strings.StringDecoder;

/**
 * Responsible for scheduling local notifications using AlarmManager.
 */
public class LocalNotificationScheduler {

    /**
     * Trigger time on the elapsed-realtime clock, in milliseconds since boot including sleep; 0
     * means nothing has been scheduled, which onExactAlarmResult checks.
     */
    private long alarmTime;
    /**
     * Broadcast for the most recent scheduleNotification, null until that first call.
     */
    private PendingIntent alarmIntent;

    /**
     * Must be a BaseActivity whenever the exact-alarm dialog path runs, because it is cast for the
     * dialogs and the result launcher.
     */
    private Context context;

    public LocalNotificationScheduler(Context creator) {
        this.context = creator;
    }

    /**
     * Schedules the alarm using AlarmManager.
     * On Android 12+ (S), requires explicit permission for exact alarms.
     */
    private void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
        // ELAPSED_REALTIME_WAKEUP wakes the device at the trigger time; before Android 12, set is
        // used, and the system may deliver it inexactly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, alarmIntent);
        } else {
            // From Android 12, exact alarms need the user's grant; without it the inexact alarm is
            // still set, so the notification still fires, and the dialog asks for the grant.
            if (alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, alarmIntent);
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, alarmIntent);
                DialogUtils.showCancelableSingleButtonDialog((BaseActivity) context,
                        StringUtils.translate(StringDecoder.decode(-554808154459581L)),
                        StringUtils.translate(StringDecoder.decode(-554842514197949L)),
                        StringUtils.translate(StringDecoder.decode(-554962773282237L)),
                        this::onPermissionDialogAccepted, true);
            }
        }
    }

    /**
     * Handles the dialog's confirmation by launching an intent for this package.
     */
    private void onPermissionDialogAccepted(DialogInterface dialog, int which) {
        BaseActivity baseActivity = (BaseActivity) context;
        // The launch outcome comes back to onExactAlarmResult through the activity's launcher.
        baseActivity.activityResultLauncher.launchWithCallback(
                new Intent(StringDecoder.decode(-555482464325053L), Uri.parse(StringDecoder.decode(-555680032820669L) + context.getPackageName())),
                this::onExactAlarmResult);
    }

    /**
     * Handles the result of the launched intent.
     */
    private void onExactAlarmResult(ActivityResult result) {
        // OK and canceled are handled alike, because the grant is read from canScheduleExactAlarms
        // rather than from the result code.
        if (result.getResultCode() == Activity.RESULT_OK || result.getResultCode() == Activity.RESULT_CANCELED) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // setExact with the same PendingIntent replaces the inexact alarm set earlier, and
                // either dialog then reports the outcome.
                if (alarmManager.canScheduleExactAlarms() && alarmIntent != null && alarmTime != 0) {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmTime, alarmIntent);
                    DialogUtils.showMessageDialog((BaseActivity) context,
                            StringUtils.translate(StringDecoder.decode(-555027197791677L)),
                            StringUtils.translate(StringDecoder.decode(-555061557530045L)));
                } else {
                    DialogUtils.showMessageDialog((BaseActivity) context,
                            StringUtils.translate(StringDecoder.decode(-555168931712445L)),
                            StringUtils.translate(StringDecoder.decode(-555203291450813L)));
                }
            }
        }
    }

    /**
     * Cancels a pending notification alarm.
     */
    public void cancelNotification(int notificationId, int pendingIntentIndex) {
        // Extras take no part in PendingIntent matching, so the publisher class and request code
        // pendingIntentIndex pick the alarm. Cancelling the PendingIntent as well makes
        // isNotificationMissing return true afterwards.
        Intent notificationIntent = new Intent(context, LocalNotificationPublisher.class);
        notificationIntent.putExtra(StringDecoder.decode(-555319255567805L), notificationId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pendingIntentIndex, notificationIntent, getPendingFlags());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Checks if a pending notification is missing.
     */
    public boolean isNotificationMissing(int notificationId, int pendingIntentIndex) {
        Intent notificationIntent = new Intent(context, LocalNotificationPublisher.class);
        notificationIntent.putExtra(StringDecoder.decode(-555413744848317L), notificationId);
        // With FLAG_NO_CREATE, getBroadcast returns null instead of creating an intent, so null
        // means no live broadcast exists for this request code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, pendingIntentIndex, notificationIntent, getCancelFlags());
        return pendingIntent == null;
    }

    /**
     * Creates and schedules a new local notification.
     */
    public void scheduleNotification(String title,
                                     String message,
                                     int timeInMillis,
                                     Bundle bundle,
                                     int notificationId,
                                     int pendingIntentIndex) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, StringDecoder.decode(-554520391650749L));
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.drawable.icon_noti);
        builder.setAutoCancel(true);
        builder.setCategory(StringDecoder.decode(-554554751389117L));

        // Tapping the notification opens SplashActivity with the caller's bundle, plus the
        // session's company id when a session exists, so bundle must not be null.
        Intent intent = new Intent(context, SplashActivity.class);
        UserSession user = getCurrentUser();
        if (user != null) bundle.putString(StringDecoder.decode(-554614880931261L), user.getCompany().getId());
        intent.putExtras(bundle);
        // The content and broadcast PendingIntents share pendingIntentIndex but differ in kind,
        // activity versus broadcast, so neither replaces the other.
        builder.setContentIntent(PendingIntent.getActivity(context, pendingIntentIndex, intent, getPendingFlags()));

        Notification notification = builder.build();
        Intent notificationIntent = new Intent(context, LocalNotificationPublisher.class);
        notificationIntent.putExtra(StringDecoder.decode(-554657830604221L), notificationId);
        notificationIntent.putExtra(StringDecoder.decode(-554726550080957L), notification);
        // The same bundle goes onto the broadcast, so the publisher sees the extras the activity
        // intent gets.
        notificationIntent.putExtras(bundle);

        this.alarmIntent = PendingIntent.getBroadcast(context, pendingIntentIndex, notificationIntent, getPendingFlags());
        // timeInMillis is an int offset, so the longest delay is 2^31-1 ms, about 24.8 days. For
        // example, 60000 fires one minute from now on the boot clock, and a negative value gives a
        // past time that fires at once.
        alarmTime = SystemClock.elapsedRealtime() + timeInMillis;

        scheduleAlarm();
    }

    /**
     * Returns appropriate PendingIntent flags based on API level.
     */
    private int getPendingFlags() {
        // FLAG_IMMUTABLE exists from API 23 and is required when targeting Android 12. The flags
        // are distinct bits, so + acts as |, and FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent with the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_CANCEL_CURRENT + PendingIntent.FLAG_IMMUTABLE;
        } else {
            return PendingIntent.FLAG_CANCEL_CURRENT;
        }
    }

    /**
     * Returns PendingIntent flags that look up an existing intent without creating one.
     */
    private int getCancelFlags() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.FLAG_NO_CREATE + PendingIntent.FLAG_IMMUTABLE;
        } else {
            return PendingIntent.FLAG_NO_CREATE;
        }
    }

    /**
     * Gets the current user session.
     */
    private UserSession getCurrentUser() {
        return UserSession.getInstance(context);
    }
}
