/*
 * Drives the schedule screen: keeps the current working-hours config, renders one DayView per
 * weekday and turns user actions into repository requests. The config is loaded from local storage
 * at construction. Every server reply arrives through updateConfig or onDayUpdated, which replace
 * the config, persist it, refresh the reset menu and the title with the week's total duration, and
 * redraw all days. TimeslotDialog is handed this presenter as its TimeslotSaver, and saveTimeslots
 * merges slots with each day's stored ones before sending. Loading start, end and errors are
 * forwarded straight to the view.
 */
package com.valtevel.woworker.ui.working_hours.wh_settings.wh_schedule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.popup.OptionType;
import app.ui.popups.PopupItem;
import app.ui.timeslot.TimeslotDialog;

import api.parser.StringUtils;

import com.valtevel.woworker.beans.Timeslot;
import com.valtevel.woworker.beans.WorkingHoursConfig;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import views.DayView;

import strings.StringDecoder;

import java.util.ArrayList;

import app.schedule.TimeslotSaver;

class WorkingHoursSettingsSchedulePresenter
        implements WorkingHoursScheduleListener, TimeslotSaver {

    private final WorkingHoursSettingsScheduleView view;
    private final ScheduleInteractor model;
    /**
     * Replaced wholesale on each server reply; the title, reset-menu visibility and DayViews are
     * all derived from it.
     */
    private WorkingHoursConfig config;

    public WorkingHoursSettingsSchedulePresenter(WorkingHoursSettingsScheduleView view, Intent intent) {
        this.view = view;
        // The repository gets the view's context, which the activity supplies as its application
        // context.
        this.model = new ScheduleRepository(view.getContext());
        // Registered before any request so repository callbacks reach this presenter.
        model.setPresenter(this);

        config = model.getConfig();
        view.setTitle(StringUtils.translate(StringDecoder.decode(-346613909753277L)) + StringDecoder.decode(-346678334262717L) + AppUtils.formatDuration(config.getTotalWeekDuration()) + StringDecoder.decode(-346691219164605L));

        renderDays();
    }

    private void renderDays() {
        // Cleared first so a re-render replaces, rather than appends, the seven days and the
        // additional-info note.
        view.getDaysContainer().removeAllViews();
        // Weekdays are numbered 1 to 7; each DayView reads its day from the shared config and gets
        // this presenter as its listener.
        for (int i = 1; i <= 7; i++) {
            DayView dayView = new DayView(view.getActivity(), config, i, this);
            view.getDaysContainer().addView(dayView);
        }

        if (!TextUtils.isEmpty(config.getAdditionalInfo())) {
            view.showAdditionalInfo(config.getAdditionalInfo());
        }
    }

    private void showTimeslotEditor(Timeslot timeslot, int weekDay) {
        new TimeslotDialog(view.getActivity(), weekDay, timeslot, this).show();
    }

    @Override
    public void onTimeslotClicked(View view, Timeslot timeslot, int weekDay) {
        // The parameter view is the tapped View, hence this.view for the screen; edit reopens the
        // editor on that slot and delete asks for confirmation first.
        ArrayList<PopupItem> itemsMenu = new ArrayList<>();

        itemsMenu.add(new PopupItem(OptionType.OPTION_EDIT, null, (bundle) -> onEditOption(timeslot, weekDay, bundle)));
        itemsMenu.add(new PopupItem(OptionType.OPTION_DELETE, null, (bundle) -> onDeleteOption(timeslot, bundle)));

        this.view.showOptionsMenu(view, itemsMenu);
    }

    @Override
    public void updateConfig(WorkingHoursConfig newConfig) {
        this.config = newConfig;

        // Persisted so a later getConfig, as in the constructor when the screen is recreated,
        // starts from the latest server result.
        model.saveConfig(config);
        view.setResetMenuVisible(canResetConfig());
        view.setTitle(StringUtils.translate(StringDecoder.decode(-346785708445117L)) + StringDecoder.decode(-346850132954557L) + AppUtils.formatDuration(newConfig.getTotalWeekDuration()) + StringDecoder.decode(-346863017856445L));
        renderDays();

    }

    @Override
    public void saveTimeslots(ArrayList<Timeslot> timeslots, Timeslot currentTimeslot, AlertDialog dialog) {
        // Builds the full list to send: each given slot followed by every slot already stored for
        // its weekday, so a new Monday slot N with stored slots M1 and M2 gives [N, M1, M2].
        ArrayList<Timeslot> saveTimeslots = new ArrayList<>();
        for (Timeslot timeslot : timeslots) {
            saveTimeslots.add(timeslot);
            ArrayList<Timeslot> existingTimeslotList = new ArrayList<>();
            existingTimeslotList = config.getTimeslotsByDay(timeslot.getWeekday());
            if (existingTimeslotList.size() > 0) saveTimeslots.addAll(existingTimeslotList);
        }

        // Remove the timeslot that is being edited
        ArrayList<Timeslot> removeTimeslots = new ArrayList<>();
        removeTimeslots.addAll(saveTimeslots);
        // When editing, entries with the edited slot's id are dropped, so editing M1 turns [N, M1,
        // M2] into [N, M2] if N has a different id; looping over the copy keeps removals from
        // disturbing the iteration.
        if (currentTimeslot != null) {
            for (Timeslot timeslot : removeTimeslots) {
                if (timeslot.getId() == currentTimeslot.getId()) {
                    saveTimeslots.remove(timeslot);
                }
            }
        }

        // Sends the merged list with the editor dialog, which the repository dismisses once a
        // config comes back.
        model.saveTimeslots(saveTimeslots, dialog);
    }

    @Override
    public void onAddTimeslot(int weekDay) {
        // Passes no timeslot, unlike the edit path, which passes the tapped one.
        new TimeslotDialog(view.getActivity(), weekDay, null, this).show();
    }

    @Override
    public void onDayUpdated(WorkingHoursConfig newConfig, int weekDay, boolean enabled) {
        this.config = newConfig;

        model.saveConfig(config);
        view.setResetMenuVisible(canResetConfig());
        view.setTitle(StringUtils.translate(StringDecoder.decode(-346699809099197L)) + StringDecoder.decode(-346764233608637L) + AppUtils.formatDuration(newConfig.getTotalWeekDuration()) + StringDecoder.decode(-346777118510525L));

        // If the day is enabled and has no time slots, the add dialog is shown
        if (enabled) {
            // Uses the same weekday-to-key conversion as the repository's day-update URL.
            String dayKey = AppUtils.toWeekdayKey(AppUtils.toWeekday(weekDay));
            ArrayList<Timeslot> timeslots = config.getTimeslotsByDay(dayKey);
            if (timeslots.size() == 0) {
                new TimeslotDialog(view.getActivity(), weekDay, null, this).show();
            }
        }
        renderDays();
    }

    private void onEditOption(Timeslot timeslot, int weekDay, Bundle item) {
        showTimeslotEditor(timeslot, weekDay);
    }

    private void onDeleteOption(Timeslot timeslot, Bundle item) {
        confirmDelete(timeslot.getId());
    }

    private void confirmDelete(final int timeslotId) {

        String mTitle = StringDecoder.decode(-346871607791037L);
        String mMessage = StringDecoder.decode(-346901672562109L);

        // The cast requires the view's activity to be a BaseActivity, as the schedule activity is;
        // the delete is sent only from the confirm callback.
        DialogUtils.showConfirmDialog((BaseActivity) view.getActivity(),
                StringUtils.translate(mTitle),
                StringUtils.translate(mMessage),
                StringUtils.translate(StringDecoder.decode(-346970392038845L)),
                StringUtils.translate(StringDecoder.decode(-347000456809917L)),
                (dialogInterface, i) -> model.deleteTimeslot(timeslotId));
    }

    @Override
    public void resetSchedule() {
        model.resetSchedule();
    }

    @Override
    public void updateDayEnabled(int weekDay, boolean enabled) {
        model.updateDayEnabled(weekDay, enabled);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public boolean canResetConfig() {
        // The modified flag and the type must both equal 1; any other value hides the reset item.
        return config.getTimeslotModified() == 1 && config.getType() == 1;
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean isCancelable) {
        // Forwards only the message; the activity shows it in its progress dialog until
        // finishLoading.
        view.showToast(message);
    }
}
