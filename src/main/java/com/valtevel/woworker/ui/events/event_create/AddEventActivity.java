/*
 * Screen for creating an event or editing an existing one. onCreate builds a NewStoryPresenter
 * from the launching intent, passes this activity to it, fills the form from the presenter's story
 * and category, then wires listeners and colours. Date and time pickers, two list-selector screens
 * and three checkboxes fill startDate, endDate, eventType, location and the option states, all
 * read again when saving. After submitEventData, showSaveSuccess picks saveEventChanges for an
 * existing story, prepareInvitation to open the coworker invitation screen with a PostDraft, or
 * submitEvent. While loading is true, the checkbox handlers leave the save label and isInformative
 * unchanged.
 */
package com.valtevel.woworker.ui.events.event_create;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.EventType;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.story.AddPhotoView;
import com.valtevel.woworker.ui.events.event_list_selector.AddEventListSelectorActivity;
import com.valtevel.woworker.ui.events.invitation_coworkers.InvitationCoworkerActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import api.parser.DateUtils;
import api.parser.Strings;

import app.alerts2.DialogUtils;
import app.alerts2.PickerDialogs;

import app.activities.BaseActivity;

import app.story.NewStoryPresenter;
import app.story.NewStoryView;

import post.draft.PostDraft;

import strings.StringDecoder;

import databinding.ActivityAddEventBinding;

/**
 * Every method reads binding2 or presenter, and both are assigned only in onCreate, so no other
 * method may run before it.
 */
public class AddEventActivity extends BaseActivity implements NewStoryView {
    /**
     * Set only by the confirm dialog's buttons and passed to submitStory by saveEventChanges.
     */
    private boolean notifyFlag = false;
    /**
     * Shared by showDatePicker, handleDateSelected and handleTimeSelected. It is recreated each
     * time a picker opens, so its seconds and milliseconds stay those of the moment of opening.
     */
    Calendar pickerCalendar;
    /**
     * Null means no start date; it is set through onStartDateSet and cleared by clearStartDate.
     */
    private Date startDate;
    /**
     * Null means no end date; every save path then sends a decoded fallback string instead of an
     * API date.
     */
    private Date endDate;
    /**
     * Must be non-null before saving, because saveEventChanges, submitEvent and prepareInvitation
     * all call eventType.getId().
     */
    private EventType eventType;
    /**
     * Replaced only by setLocation, which ignores null and empty locations, so an earlier choice
     * survives an empty result.
     */
    private LocationEvent location;
    private NewStoryPresenter presenter;
    /**
     * Last toast shown by showToast2, kept so the next call can cancel it first.
     */
    private Toast toast;
    /**
     * Written only by setSubmitEnabled; while true, the checkbox handlers keep the save label and
     * isInformative as they are, and setupOptionCheckboxes leaves the checkboxes hidden.
     */
    private boolean loading;
    /**
     * Chooses prepareInvitation over submitEvent for a new event. It becomes true when informative
     * is checked or can-join is unchecked, and false on the opposite changes and in
     * showEmptyState.
     */
    private boolean isInformative;
    private ActivityAddEventBinding binding2;

    /**
     * Runs in onCreate before setupOptionCheckboxes attaches any listener, so the setChecked calls
     * here only set state and trigger no handler. A non-null story fills the form for editing; a
     * null story only adjusts the option checkboxes for the category.
     */
    public void fillFromStory(Category category, Story evt) {
        if (evt != null) {
            this.binding2.titleInput.setText(evt.getTitle());
            this.binding2.descriptionInput.setText(evt.getText());
            // Empty date strings are skipped so the date labels keep whatever text they already
            // have.
            if (!TextUtils.isEmpty(evt.getEventDateStart())) {
                onStartDateSet(DateUtils.parseDate(evt.getEventDateStart()));
            }

            if (!TextUtils.isEmpty(evt.getEventDateFinish())) {
                onEndDateSet(DateUtils.parseDate(evt.getEventDateFinish()));
            }

            setEventType(evt.getEventType());
            setLocation(evt.getEventLocation());

            // Only the first video is shown, as an online thumbnail.
            if (evt.getImages().size() > 0) {
                this.binding2.addPhotoView.addImages(evt.getImages());
            }

            if (evt.getVideos().size() > 0) {
                this.binding2.addPhotoView.setOnlineThumbnail(evt.getVideos().get(0));
            }

            if (evt.getMentions().size() > 0) {
                presenter.applyMentions();
            }

            // When editing, the informative option is hidden; can-join and can-invite appear only
            // for a non-informative story the presenter allows to edit, checked from the story's
            // int flags.
            this.binding2.informativeCheck.setVisibility(View.GONE);

            if (!evt.isEventInformative() && presenter.isEditable()) {
                this.binding2.canJoinCheck.setVisibility(View.VISIBLE);
                this.binding2.canJoinCheck.setChecked(AppUtils.intToBoolean(evt.getCanJoin()));
            } else {
                this.binding2.canJoinCheck.setVisibility(View.GONE);
            }

            if (!evt.isEventInformative() && presenter.isEditable()) {
                this.binding2.canInviteCheck.setVisibility(View.VISIBLE);
                this.binding2.canInviteCheck.setChecked(AppUtils.intToBoolean(evt.getCanInvite()));
            } else {
                this.binding2.canInviteCheck.setVisibility(View.GONE);
            }

            this.binding2.saveButton.setText(Strings.translate(StringDecoder.decode(-515758311804349L)));
        } else {
            // An informative category unchecks all three options and hides the whole options
            // layout.
            if (category.isCategoryInformative()) {
                this.binding2.informativeCheck.setChecked(false);
                this.binding2.canJoinCheck.setChecked(false);
                this.binding2.canInviteCheck.setChecked(false);
                this.binding2.optionsLayout.setVisibility(View.GONE);
            }

            // A presenter that is not editable starts new events with informative checked; since
            // no listener exists yet, the label change in onOptionCheckedChanged does not run
            // here.
            if (!presenter.isEditable()) {
                this.binding2.informativeCheck.setChecked(true);
            }
        }
    }

    /**
     * Cancels the previous toast so rapid messages replace each other instead of queueing.
     */
    public void showToast2(String toastText) {
        if (this.toast != null) {
            this.toast.cancel();
        }

        this.toast = Toast.makeText(getContext(), toastText, Toast.LENGTH_LONG);
        this.toast.show();
    }

    @Override
    public MultiAutoCompleteTextView getMentionsInput() {
        return this.binding2.descriptionInput;
    }

    /**
     * New-event defaults: the presenter's empty event type and location, and isInformative false,
     * so showSaveSuccess calls submitEvent unless a checkbox later changes it.
     */
    @Override
    public void showEmptyState() {
        setEventType(this.presenter.createEmptyEventType());
        setLocation(this.presenter.createEmptyLocation());
        this.binding2.saveButton.setText(Strings.translate(StringDecoder.decode(-515363174813117L)));
        this.isInformative = false;
    }

    /**
     * Makes the binding's toolbar the support action bar, then tints the back arrow with
     * AppUtils.primaryColor; onResume repeats the tint through tintBackIcon.
     */
    @Override
    public void setScreenTitle(String title) {
        setSupportActionBar(binding2.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);

            Drawable backIcon = ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.ic_action_back,
                    null
            );
            if (backIcon != null) {
                backIcon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(backIcon);
            }

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the given string as a document in the photo view and keeps that view always visible.
     */
    @Override
    public void setSubtitle(String subtitle) {
        binding2.addPhotoView.showDocument(this, subtitle);
        binding2.addPhotoView.setAlwaysVisible(true);
        binding2.addPhotoView.refresh();
    }

    /**
     * Stores the date and shows it formatted with a decoded pattern; null clears it through
     * clearStartDate.
     */
    @Override
    public void onStartDateSet(Date date) {
        if (date != null) {
            this.binding2.startDateText.setText(
                    DateUtils.formatDate(
                            date,
                            StringDecoder.decode(-516973787549117L)
                    )
            );
            this.startDate = date;
        } else {
            clearStartDate();
        }
    }

    @Override
    public void onEndDateSet(Date date) {
        if (date != null) {
            binding2.endDateText.setText(
                    DateUtils.formatDate(
                            date,
                            StringDecoder.decode(-517033917091261L)
                    )
            );
            endDate = date;
        } else {
            finishWithResult();
        }
    }

    /**
     * Ends the media editing before returning RESULT_OK to the caller.
     */
    @Override
    public void onStoryPublished() {
        binding2.addPhotoView.finishEditing();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private boolean hasCategory() {
        return presenter.getCategory() != null;
    }

    /**
     * Calls presenter.getCategory() without a null check, so it may only run when a category
     * exists, as setupOptionCheckboxes ensures.
     */
    private boolean isJoinVisible() {
        return !this.binding2.informativeCheck.isChecked()
                && !this.presenter.getCategory().isCategoryInformative()
                && this.presenter.isEditable();
    }

    /**
     * Same conditions as isJoinVisible, plus can-join must be unchecked: invite is offered only
     * when joining is not.
     */
    private boolean isInviteVisible() {
        return !this.binding2.informativeCheck.isChecked()
                && !this.presenter.getCategory().isCategoryInformative()
                && this.presenter.isEditable()
                && !this.binding2.canJoinCheck.isChecked();
    }

    /**
     * Showing the options reveals can-join only for an editable presenter and can-invite only when
     * isInviteVisible holds. Hiding them first unchecks both, which fires their listeners if
     * attached.
     */
    private void updateOptionVisibility(boolean show) {
        if (show) {
            if (this.presenter.isEditable()) {
                this.binding2.canJoinCheck.setVisibility(View.VISIBLE);
                if (isInviteVisible()) {
                    this.binding2.canInviteCheck.setVisibility(View.VISIBLE);
                }
            }
        } else {
            this.binding2.canJoinCheck.setChecked(false);
            this.binding2.canInviteCheck.setChecked(false);
            this.binding2.canJoinCheck.setVisibility(View.GONE);
            this.binding2.canInviteCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Re-attaches the invite listener each time it shows the box; the new listener replaces the
     * old one.
     */
    private void updateInviteVisibility() {
        if (isInviteVisible()) {
            this.binding2.canInviteCheck.setVisibility(View.VISIBLE);
            this.binding2.canInviteCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onInviteChecked(buttonView, isChecked));
        } else {
            this.binding2.canInviteCheck.setChecked(false);
            this.binding2.canInviteCheck.setVisibility(View.GONE);
        }
    }

    public void clearStartDate() {
        this.startDate = null;
        this.binding2.startDateText.setText(Strings.translate(StringDecoder.decode(-517094046633405L)));
    }

    /**
     * Offers two actions for the end date: the first clears it, the second reopens the picker for
     * index.
     */
    public void showDateOptionsDialog(int index) {
        DialogUtils.showTwoListenerDialog(
                this,
                Strings.translate(StringDecoder.decode(-515814146379197L)),
                Strings.translate(StringDecoder.decode(-515900045725117L)),
                Strings.translate(StringDecoder.decode(-515981650103741L)),
                Strings.translate(StringDecoder.decode(-516011714874813L)),
                (dialog, i) -> this.onClearEndDate(dialog, i),
                (dialog, i) -> this.onReopenDatePicker(index, dialog, i));
    }

    /**
     * Does nothing without a category, and must run after fillFromStory so the listeners see only
     * user changes.
     */
    private void setupOptionCheckboxes() {
        if (presenter.getCategory() != null) {
            if (hasCategory()) {
                if (!loading) {
                    binding2.informativeCheck.setVisibility(View.VISIBLE);
                }
                binding2.informativeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onOptionCheckedChanged(buttonView, isChecked));
            } else {
                binding2.informativeCheck.setVisibility(View.GONE);
            }

            if (isJoinVisible()) {
                // While loading, listeners are still attached but the checkboxes stay hidden.
                if (!loading) {
                    binding2.canJoinCheck.setVisibility(View.VISIBLE);
                }
                binding2.canJoinCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onAllowJoinChanged(buttonView, isChecked));
            } else {
                binding2.canJoinCheck.setVisibility(View.GONE);
            }

            updateInviteVisibility();
        }
    }

    /**
     * Runs last in onCreate so each checkbox's tint matches the checked state set by
     * fillFromStory. Checked boxes get AppUtils.primaryColor, unchecked ones the fixed colour
     * -7829368.
     */
    private void applyThemeColors() {
        AppUtils.styleEditText(binding2.titleInput);

        // One tinted drawable is shared by both date labels.
        Drawable calendar = ResourcesCompat.getDrawable(getContext().getResources(),
                R.drawable.wow_icon_calendar, null);
        if (calendar != null) {
            calendar.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }

        binding2.startDateText.setCompoundDrawablesWithIntrinsicBounds(calendar, null, null, null);
        binding2.endDateText.setCompoundDrawablesWithIntrinsicBounds(calendar, null, null, null);
        binding2.startDateText.setTextColor(AppUtils.primaryColor);
        binding2.endDateText.setTextColor(AppUtils.primaryColor);

        binding2.eventTypeText.setTextColor(AppUtils.primaryColor);


        Drawable location = ResourcesCompat.getDrawable(getContext().getResources(),
                R.drawable.wallcell_icon_event_location, null);
        if (location != null) {
            location.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
        }

        binding2.locationText.setCompoundDrawablesWithIntrinsicBounds(location, null, null, null);
        binding2.locationText.setTextColor(AppUtils.primaryColor);

        AppUtils.styleEditText(binding2.descriptionInput);

        if (binding2.informativeCheck.isChecked()) {
            AppUtils.tintCheckBox(binding2.informativeCheck, AppUtils.primaryColor);
        } else {
            AppUtils.tintCheckBox(binding2.informativeCheck, -7829368);
        }

        if (binding2.canJoinCheck.isChecked()) {
            AppUtils.tintCheckBox(binding2.canJoinCheck, AppUtils.primaryColor);
        } else {
            AppUtils.tintCheckBox(binding2.canJoinCheck, -7829368);
        }

        if (binding2.canInviteCheck.isChecked()) {
            AppUtils.tintCheckBox(binding2.canInviteCheck, AppUtils.primaryColor);
        } else {
            AppUtils.tintCheckBox(binding2.canInviteCheck, -7829368);
        }

        binding2.saveButton.setColorButton(AppUtils.primaryColor);

    }


    /**
     * Only re-tints: primary colour when checked, the fixed colour otherwise.
     */
    private void onInviteChecked(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppUtils.tintCheckBox(binding2.canInviteCheck, AppUtils.primaryColor);
        } else {
            AppUtils.tintCheckBox(binding2.canInviteCheck, -7829368);
        }
    }

    /**
     * Checking can-join means the event is not informative and unchecking means it is; either way
     * can-invite is re-evaluated, since it is offered only while can-join is unchecked.
     */
    private void onAllowJoinChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppUtils.tintCheckBox(binding2.canJoinCheck, AppUtils.primaryColor);
            if (!loading) {
                this.binding2.saveButton.setText(Strings.translate(StringDecoder.decode(-517205715783101L)));
                this.isInformative = false;
            }
            updateInviteVisibility();
        } else {
            AppUtils.tintCheckBox(binding2.canJoinCheck, -7829368);
            if (!loading) {
                this.binding2.saveButton.setText(Strings.translate(StringDecoder.decode(-517261550357949L)));
                this.isInformative = true;
            }
            updateInviteVisibility();
        }
    }

    private void onOptionCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppUtils.tintCheckBox(binding2.informativeCheck, AppUtils.primaryColor);
            updateOptionVisibility(false);
            if (!loading) {
                this.binding2.saveButton.setText(Strings.translate(StringDecoder.decode(-517321679900093L)));
                this.isInformative = true;
            }
        } else {
            AppUtils.tintCheckBox(binding2.informativeCheck, -7829368);
            updateOptionVisibility(true);
            if (!loading) {
                this.binding2.saveButton.setText(Strings.translate(StringDecoder.decode(-517381809442237L)));
                this.isInformative = false;
            }

            // Without edit rights, unchecking informative forces can-join on.
            if (!presenter.isEditable()) {
                binding2.canJoinCheck.setChecked(true);
            }
        }

        // Applied after either branch, so a presenter that is not editable always ends with this
        // label.
        if (!presenter.isEditable()) {
            binding2.saveButton.setText(Strings.translate(StringDecoder.decode(-517441938984381L)));
        }
    }

    /**
     * The draft is passed as an intent extra, and the result goes to onCoworkersResult.
     */
    private void openInvitationCoworkers(PostDraft event) {
        Intent intent;
        intent = new Intent(AddEventActivity.this, InvitationCoworkerActivity.class);
        intent.putExtra(StringDecoder.decode(-516930837876157L), event);
        launchActivityForResult(intent, result -> AddEventActivity.this.onCoworkersResult(result));
    }


    /**
     * On RESULT_OK this screen ends too and forwards the invitation screen's data with result code
     * 129; any other result leaves the user on this form.
     */
    private void onCoworkersResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            setResult(129, result.getData());
            finish();
        }
    }

    /**
     * Opens the list selector in mode 0 with the company area and, if one is set, the current
     * event type preselected.
     */
    private void openCoworkerSelector() {
        Intent intent = new Intent(AddEventActivity.this, AddEventListSelectorActivity.class);
        intent.putExtra(StringDecoder.decode(-515500613766589L), 0);
        intent.putExtra(StringDecoder.decode(-515642347687357L), presenter.getCompanyArea());
        if (eventType != null) {
            intent.putExtra(StringDecoder.decode(-515663822523837L), eventType);
        }
        launchActivityForResult(intent, result -> AddEventActivity.this.onEventTypeResult(result));
    }

    /**
     * Only result code 134 with a non-null event type extra changes the event type; anything else
     * keeps it.
     */
    private void onEventTypeResult(ActivityResult result) {
        if (result.getResultCode() == 134) {
            if (result.getData() != null) {
                EventType type = (EventType) result.getData().getSerializableExtra(StringDecoder.decode(-515711067164093L));
                if (type != null) {
                    setEventType(type);
                }
            }
        }
    }

    /**
     * Once the story is past its event confirmation limit date, the location cannot change: a
     * toast is shown and no selector opens.
     */
    private void openLocationSelector() {
        if (presenter.getStory() != null && presenter.getStory().isAfterEventConfirmationLimitDate()) {
            showToast2(Strings.translate(StringDecoder.decode(-515419009387965L)));
        } else {
            Intent intent = new Intent(AddEventActivity.this, AddEventListSelectorActivity.class);
            // Mode 1 makes the shared list selector pick a location; only result code 120 is
            // accepted, in onLocationResult.
            intent.putExtra(StringDecoder.decode(-515500613766589L), 1);
            intent.putExtra(StringDecoder.decode(-515522088603069L), presenter.getCompanyArea());
            if (location != null) {
                intent.putExtra(StringDecoder.decode(-515543563439549L), location);
            }
            launchActivityForResult(intent, result -> AddEventActivity.this.onLocationResult(result));
        }
    }

    private void onLocationResult(ActivityResult result) {
        if (result.getResultCode() == 120) {
            if (result.getData() != null) {
                LocationEvent location = (LocationEvent) result.getData().getSerializableExtra(StringDecoder.decode(-515582218145213L));
                if (location != null) {
                    setLocation(location);
                }
            }
        }
    }

    /**
     * Dereferences type directly, so callers must not pass null.
     */
    private void setEventType(EventType type) {
        this.binding2.eventTypeText.setText(type.getTitle());
        this.eventType = type;
    }

    private void setLocation(LocationEvent location) {
        if (location != null && !location.isEmpty()) {
            this.binding2.locationText.setText(location.getTitle());
            this.location = location;
        }
    }

    /**
     * Despite its name, shows the message in the base activity's progress dialog; finishLoading
     * dismisses it.
     */
    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    /**
     * which is 0 for the start date and 1 for the end date. The date picker opens on today, or 30
     * minutes later for an end date after a start (see getMinimumMillis), limited by that method's
     * minimum.
     */
    public void showDatePicker(int which) {
        Calendar now = Calendar.getInstance();
        pickerCalendar = Calendar.getInstance();
        long minDate = getMinimumMillis(which, now);

        PickerDialogs.showDatePickerWithLimits(
                AddEventActivity.this,
                (view, year, month, dayOfMonth) -> handleDateSelected(which, now, view, year, month, dayOfMonth),
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH),
                0L,
                minDate
        );
    }

    /**
     * Month is zero-based, as in both DatePicker and Calendar. The date is stored, then a time
     * picker opens at now's hour and minute.
     */
    private void handleDateSelected(int which, Calendar now, DatePicker view, int year, int month, int dayOfMonth) {
        pickerCalendar.set(year, month, dayOfMonth);
        PickerDialogs.showTimePicker(
                AddEventActivity.this,
                (view1, hourOfDay, minute) -> handleTimeSelected(which, view1, hourOfDay, minute),
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE)
        );
    }

    /**
     * The picked value replaces only the chosen slot and the stored value goes in the other; the
     * presenter's checkDates decides whether either is accepted.
     */
    private void handleTimeSelected(int which, TimePicker view1, int hourOfDay, int minute) {
        pickerCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        pickerCalendar.set(Calendar.MINUTE, minute);

        if (which == 0) {
            presenter.checkDates(pickerCalendar.getTime(), endDate, which);
        } else {
            presenter.checkDates(startDate, pickerCalendar.getTime(), which);
        }
    }

    /**
     * Mutates the passed calendar, which also moves the initial day, hour and minute shown by the
     * pickers that follow.
     */
    private long getMinimumMillis(int index, Calendar now) {
        long minDate;

        // For the end date the picker starts 30 minutes later and cannot go before the start date.
        if (index == 1) {
            if (startDate != null) {
                long thirtyMinutesInMillis = TimeUnit.MINUTES.toMillis(30);
                now.setTimeInMillis(now.getTimeInMillis() + thirtyMinutesInMillis);
                return startDate.getTime();
            }
            // With no start date, the end date has the same limit as the start date.
            minDate = System.currentTimeMillis();
        } else {
            minDate = System.currentTimeMillis();
        }

        // Moves the limit one second into the past; for example, a current time of 12:00:00.500
        // gives 11:59:59.500.
        minDate -= 1000;

        return minDate;
    }

    @Override
    public void errorService(HappyException error) {
        handleException(error);
    }

    /**
     * Stores the value as loading without other changes.
     */
    @Override
    public void setSubmitEnabled(boolean enabled) {
        this.loading = enabled;
    }

    @Override
    public AddPhotoView getPhotoView() {
        return this.binding2.addPhotoView;
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    /**
     * Clears the end date and resets its label with a decoded text; onEndDateSet(null) reaches
     * here.
     */
    @Override
    public void finishWithResult() {
        endDate = null;
        binding2.endDateText.setText(Strings.translate(StringDecoder.decode(-517136996306365L)));
    }

    /**
     * Same effect as finishWithResult, but with a separately decoded label text.
     */
    private void onClearEndDate(DialogInterface dialog, int which) {
        endDate = null;
        binding2.endDateText.setText(Strings.translate(StringDecoder.decode(-517171356044733L)));
    }

    private void onReopenDatePicker(int index, DialogInterface dialog, int which) {
        showDatePicker(index);
    }

    /**
     * Saves and asks for a notification; reached from the dialog's negative button.
     */
    private void onDialogYes(DialogInterface dialog, int which) {
        this.notifyFlag = true;
        saveEventChanges();
    }

    /**
     * Saves without a notification; reached from the dialog's positive button.
     */
    private void onDialogNo(DialogInterface dialog, int which) {
        this.notifyFlag = false;
        saveEventChanges();
    }

    /**
     * Cancels without saving; notifyFlag is reset so a later save starts from false.
     */
    private void onDialogCancel(DialogInterface dialog, int which) {
        this.notifyFlag = false;
        dialog.cancel();
    }

    /**
     * Shown for edits of non-informative stories so the user chooses whether saving notifies. The
     * button ids -3, -1 and -2 are DialogInterface's neutral, positive and negative buttons,
     * styled after show() because they exist only then.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Strings.translate(StringDecoder.decode(-516411146833341L)));
        builder.setMessage(Strings.translate(StringDecoder.decode(-516458391473597L)));
        builder.setPositiveButton(Strings.translate(StringDecoder.decode(-516608715328957L)), (dialog, which) -> onDialogNo(dialog, which));
        builder.setNegativeButton(Strings.translate(StringDecoder.decode(-516754744217021L)), (dialog, which) -> onDialogYes(dialog, which));
        builder.setNeutralButton(Strings.translate(StringDecoder.decode(-516887888203197L)), (dialog, which) -> onDialogCancel(dialog, which));
        AlertDialog alert = builder.create();
        alert.show();
        alert.getButton(-3).setTextColor(AppUtils.primaryColor);
        alert.getButton(-1).setTextColor(AppUtils.primaryColor);
        alert.getButton(-2).setTextColor(Color.RED);
    }

    /**
     * Saves edits to an existing story. The local endDate shadows the field: it holds the API
     * string, or the decoded fallback when the field is null.
     */
    private void saveEventChanges() {
        String endDate = StringDecoder.decode(-516917952974269L);
        if (this.endDate != null) {
            endDate = DateUtils.toApiString(this.endDate);
        }
        presenter.submitStory(presenter.getCompanyArea().getId(), DateUtils.toApiString(startDate), endDate,
                binding2.titleInput.getText().toString(), binding2.descriptionInput.getText().toString(),
                eventType.getId(), location, notifyFlag, presenter.getMentions(),
                binding2.informativeCheck.isChecked(), binding2.canJoinCheck.isChecked(), binding2.canInviteCheck.isChecked());
    }

    /**
     * Picks a message depending on whether an existing story is being edited; confirming leads to
     * onLeaveConfirmed.
     */
    private void showDiscardDialog() {
        String message = Strings.translate(StringDecoder.decode(-516041779645885L));
        if (presenter.getStory() != null) {
            message = Strings.translate(StringDecoder.decode(-516144858860989L));
        }

        DialogUtils.showConfirmDialog(AddEventActivity.this, Strings.translate(StringDecoder.decode(-516239348141501L)), message,
                Strings.translate(StringDecoder.decode(-516359607225789L)), Strings.translate(StringDecoder.decode(-516381082062269L)),
                (dialog, which) -> onLeaveConfirmed(dialog, which));
    }

    /**
     * When editing, the photo view returns to the story's own images, videos and document; for a
     * new event, its media are cleared. It calls the superclass back handler directly, so the
     * content check in onBackPressed does not reopen this dialog.
     */
    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        if (presenter.getStory() != null) {
            binding2.addPhotoView.restoreMedia(
                    this.presenter.getStory().getImages(),
                    this.presenter.getStory().getVideos(),
                    this.presenter.getStory().getDocumentUrl());
        } else {
            binding2.addPhotoView.clearMedia();
        }

        hideKeyboard2();
        super.onBackPressed();
    }

    /**
     * Creates a new event without inviting: images and video come from the photo view, and
     * can-invite is not passed.
     */
    private void submitEvent() {
        String end = StringDecoder.decode(-516926542908861L);
        if (endDate != null) {
            end = DateUtils.toApiString(endDate);
        }

        presenter.submitEvent(this.binding2.titleInput.getText().toString(), DateUtils.toApiString(startDate), end,
                eventType.getId(), location,
                binding2.descriptionInput.getText().toString(), binding2.addPhotoView.getImages(),
                binding2.addPhotoView.getVideo(), binding2.informativeCheck.isChecked(), binding2.canJoinCheck.isChecked());
    }

    /**
     * Existing informative stories save directly; other existing stories first ask about
     * notifying. New events go to the invitation screen only when the presenter is editable and
     * isInformative is true.
     */
    @Override
    public void showSaveSuccess() {
        if (presenter.getStory() != null) {
            if (presenter.getStory().isEventInformative()) {
                saveEventChanges();
            } else {
                showConfirmDialog();
            }
        } else {
            if (presenter.isEditable() && isInformative) {
                prepareInvitation();
            } else {
                submitEvent();
            }
        }
    }

    /**
     * Collects the whole form into a PostDraft, with mentions and group id from the presenter, and
     * opens the invitation screen instead of submitting here. finishEditing runs first, before the
     * photo view's images and video are read.
     */
    private void prepareInvitation() {
        binding2.addPhotoView.finishEditing();
        String title = binding2.titleInput.getText().toString();

        String startDate = DateUtils.toApiString(this.startDate);
        String endDate = StringDecoder.decode(-516922247941565L);
        if (this.endDate != null) {
            endDate = DateUtils.toApiString(this.endDate);
        }

        String type = eventType.getId();
        String entry = binding2.descriptionInput.getText().toString();

        ArrayList<String> imgs = binding2.addPhotoView.getImages();
        String vid = binding2.addPhotoView.getVideo();

        boolean isInformative = binding2.informativeCheck.isChecked();
        boolean canJoin = binding2.canJoinCheck.isChecked();
        boolean canInvite = binding2.canInviteCheck.isChecked();
        String groupId = presenter.getCompanyArea().getId();

        PostDraft event = new PostDraft(title, startDate, endDate, type, location, entry, presenter.getMentions(), imgs, vid, isInformative, canJoin, canInvite, groupId);

        openInvitationCoworkers(event);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Returns the application context, not this activity, so it suits toasts and resources but not
     * dialogs, which use this instead.
     */
    @Override
    public Context getContext() {
        return this.getApplicationContext();
    }

    /**
     * Order matters: presenter.onResume and fillFromStory run before setupOptionCheckboxes
     * attaches listeners, and applyThemeColors runs last to tint from the final checked states.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding2 = ActivityAddEventBinding.inflate(getLayoutInflater());
        setContentView(binding2.getRoot());
        // The photo view's delivery type is fixed at 2 for events.
        binding2.addPhotoView.setDeliveryType(2);
        presenter = new NewStoryPresenter(AddEventActivity.this, getIntent());
        presenter.onResume();
        Category td = presenter.getCategory();
        fillFromStory(td, presenter.getStory());

        // Each hint joins a translated middle part between two decoded pieces.
        binding2.titleInput.setHint(StringDecoder.decode(-515242915728829L)
                .concat(Strings.translate(StringDecoder.decode(-515251505663421L)).concat(StringDecoder.decode(-515294455336381L))));
        binding2.startDateLayout.setOnClickListener(v -> onStartDateClick(v));
        binding2.endDateLayout.setOnClickListener(v -> onEndDateClick(v));
        binding2.descriptionInput.setHint(StringDecoder.decode(-515303045270973L)
                .concat(Strings.translate(StringDecoder.decode(-515311635205565L)).concat(StringDecoder.decode(-515354584878525L))));
        binding2.descriptionInput.setGroup(presenter.getCompanyArea().getId());

        binding2.eventTypeLayout.setOnClickListener(v -> onCoworkerClick(v));
        binding2.locationLayout.setOnClickListener(v -> onLocationClick(v));

        setupOptionCheckboxes();
        binding2.saveButton.setOnButtonClickListener(v -> onSaveClick(v));

        applyThemeColors();
    }

    private void onStartDateClick(View view)    {
        showDatePicker(0);
    }

    /**
     * With an end date already set, tapping offers to clear or re-pick it; otherwise the picker
     * opens directly.
     */
    private void onEndDateClick(View view) {
        if (endDate != null) {
            showDateOptionsDialog(1);
        } else {
            showDatePicker(1);
        }
    }

    private void onCoworkerClick(View view) {
        openCoworkerSelector();
    }

    private void onLocationClick(View view) {
        openLocationSelector();
    }

    /**
     * Sends title, start date, event type, location and description to the presenter for checking;
     * the end date and options are read later by the chosen save path.
     */
    private void onSaveClick(View view) {
        presenter.submitEventData(this.binding2.titleInput.getText().toString(), startDate, eventType, location, this.binding2.descriptionInput.getText().toString());

    }

    /**
     * The toolbar's home button behaves exactly like the back key: a discard prompt when the
     * presenter reports content, otherwise the activity closes after hiding the keyboard.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                if (this.presenter.hasContent(this.binding2.titleInput.getText().toString(),
                        this.location, this.binding2.descriptionInput.getText().toString(),
                        this.binding2.addPhotoView)) {
                    showDiscardDialog();
                } else {
                    hideKeyboard2();
                    finish();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (this.presenter.hasContent(this.binding2.titleInput.getText().toString(),
                this.location, this.binding2.descriptionInput.getText().toString(), this.binding2.addPhotoView)) {
            showDiscardDialog();
        } else {
            hideKeyboard2();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tintBackIcon();
    }

    /**
     * Re-applies the primary-colour tint to the back arrow each time the screen resumes; does
     * nothing before an action bar exists.
     */
    private void tintBackIcon() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable icon = ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.ic_action_back,
                    null
            );
            if (icon != null) {
                icon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(icon);
            }
        }
    }
}
