package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.view.View;

import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Presenter of the weekly schedule screen: told of the user's actions on each day and of the
 * repository's results.
 */
public interface WorkingHoursScheduleListener {

    /**
     * A timeslot of a day was tapped; the view is the anchor of the options menu.
     */
    void onTimeslotClicked(View view, Timeslot timeslot, int weekDay);

    /**
     * The server returned a new config.
     */
    void updateConfig(WorkingHoursConfig newConfig);

    /**
     * The add button of a day was tapped.
     */
    void onAddTimeslot(int weekDay);

    /**
     * The server confirmed a day's enabled flag, with the config after the change.
     */
    void onDayUpdated(WorkingHoursConfig newConfig, int weekDay, boolean enabled);

    void resetSchedule();

    /**
     * The enabled switch of a day was changed.
     */
    void updateDayEnabled(int weekDay, boolean enabled);

    void errorService(HappyException exception);

    /**
     * @return whether the config may be reset to the company's default.
     */
    boolean canResetConfig();

    void finishLoading();

    void startLoading(String message, boolean isCancelable);
}
