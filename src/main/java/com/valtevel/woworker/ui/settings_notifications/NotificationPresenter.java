/*
 * Contract the notification settings screen uses to drive its presenter. The activity calls
 * refreshState and loadSettings on resume, saveTimeRange from the schedule controls,
 * updateNotificationType from confirmed dialogs, and isAreaMuted when deciding on the share
 * banner.
 */
package com.valtevel.woworker.ui.settings_notifications;

import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.NotificationSettings;

interface NotificationPresenter {
    void refreshState();

    void errorService(HappyException e);

    boolean isAreaMuted();

    void finishLoading();

    void updateNotificationType(NotificationType type, boolean isOnlyChief, int muted, String expirationDate, String mutedDate);

    void applySetting(NotificationSettings setting);

    void saveTimeRange(String dateFrom, String dateTo);

    void loadSettings();

    void startLoading(String msg, boolean isOnlyChief);
}
