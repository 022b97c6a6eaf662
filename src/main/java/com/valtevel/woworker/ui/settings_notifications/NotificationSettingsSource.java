package com.valtevel.woworker.ui.settings_notifications;

import com.valtevel.woworker.beans.NotificationType;

/**
 * Data side of the notification settings screen: loads the settings and sends the changes, then
 * reports back to the attached presenter.
 */
interface NotificationSettingsSource {

    /**
     * Loads the user's notification settings.
     *
     * @param isForce true while no settings have been loaded yet.
     */
    void loadSettings(boolean isForce);

    /**
     * Sends one notification type's new state.
     *
     * @param notificationType the type changed.
     * @param isDisabled       the enabled flag the presenter passes.
     * @param minutes          the mute value.
     * @param targetType       the area the setting belongs to, null for the general one.
     * @param expirationDate   the end of the mute, if any.
     */
    void updateNotificationType(NotificationType notificationType, boolean isDisabled, int minutes, String targetType, String expirationDate);

    /**
     * Saves the daily time range in which notifications arrive.
     */
    void saveSettings(String startTime, String endTime);

    /**
     * Sets the presenter that receives the results.
     */
    void attachView(NotificationPresenter presenter);
}
