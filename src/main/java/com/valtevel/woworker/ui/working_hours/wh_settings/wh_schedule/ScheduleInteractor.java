/*
 * Declares the data operations the schedule presenter calls: reading and storing the working-hours
 * config locally, and requesting timeslot deletes, schedule resets, day toggles and timeslot
 * saves, whose results reach the registered presenter.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;

import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;

import java.util.ArrayList;

interface ScheduleInteractor {

    WorkingHoursConfig getConfig();

    void saveConfig(WorkingHoursConfig config);

    void setPresenter(WorkingHoursScheduleListener presenter);

    void deleteTimeslot(int timeslotId);

    void resetSchedule();

    void updateDayEnabled(int weekDay, boolean enabled);

    void saveTimeslots(ArrayList<Timeslot> timeslots, AlertDialog dialog);
}
