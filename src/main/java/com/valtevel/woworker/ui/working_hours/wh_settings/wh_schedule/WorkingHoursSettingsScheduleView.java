/*
 * Lists what the schedule presenter needs from its screen: title and reset-menu updates, the
 * container for day views, option popups, extra info and error reporting, plus the loading calls
 * from LoadingView.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.view.View;
import android.widget.LinearLayout;

import app.mvp.LoadingView;
import app.ui.popups.PopupItem;

import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

interface WorkingHoursSettingsScheduleView extends LoadingView {
    void showAdditionalInfo(String additionalInfo);

    void showOptionsMenu(View view, ArrayList<PopupItem> defaultItems);

    void setResetMenuVisible(boolean visible);

    void setTitle(String title);

    void errorService(HappyException exception);

    LinearLayout getDaysContainer();
}
