/*
 * Callbacks the notification settings presenter makes into its screen, on top of LoadingView.
 * renderSettings hands over the loaded settings, the area-level type and a lookup of types by
 * integer code, along with the flags that choose which sections show. The mute and unmute
 * confirmations carry two types and an end date, which confirming passes back to the presenter.
 */
package com.valtevel.woworker.ui.settings_notifications;

import com.valtevel.woworker.beans.NotificationSetting;
import com.valtevel.woworker.beans.NotificationType;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.HashMap;

import app.mvp.LoadingView;

import notifications.NotificationTypeListener;

interface NotificationView extends LoadingView {
    void renderSettings(NotificationSetting res, NotificationType settingsAreaView, HashMap<Integer, NotificationType> notificationDictionary, boolean showGlobal, boolean areaEnabled, boolean isOnlyChief, NotificationTypeListener listener);

    void showMessage(String str, boolean isOnlyChief);

    void showMuteConfirmation(NotificationType areaType, NotificationType defaultType, String dateTo);

    void showUnmuteConfirmation(NotificationType areaType, NotificationType defaultType, String dateTo);

    void showContentState(boolean areaEnabled, boolean showGlobal, boolean isOnlyChief);

    void errorService(HappyException heb);
}
