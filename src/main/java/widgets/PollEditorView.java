/*
 * Acts as the view side of PollPresenter: the presenter is given this view, and the PollView
 * methods here only change the layout, the date field and the dialogs. The option rows live in
 * optionsContainer, and their child order is the order of the options. The closing date is kept in
 * a field and shown on dateButton. load hands the poll, or nothing, to the presenter as a saved
 * state and asks it to load. submit asks the presenter to check the poll, and whatever poll
 * reaches sendPoll is passed on to the PollListener when one is set.
 */
package widgets;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.PollOptions;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import poll.PollPresenter;
import poll.PollView;
import strings.StringDecoder;

/**
 * Editor of the poll of a post being written (the poll of app/post/PostScreenView): the screen of
 * poll/PollPresenter. It holds the option rows (2 to 8), an add button and the closing date;
 * submit hands a valid poll to the PollListener, an invalid one shows what is missing.
 */
public class PollEditorView extends LinearLayout implements PollView {

    /** Receives the poll once it is complete. */
    public interface PollListener {
        void onPollReady(Poll poll);
    }

    private final PollPresenter presenter;
    private final LinearLayout optionsContainer;
    private final Button addButton;
    private final Button dateButton;
    private Date date;
    private PollListener listener;

    public PollEditorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        optionsContainer = new LinearLayout(context);
        optionsContainer.setOrientation(VERTICAL);
        addView(optionsContainer);
        addButton = new Button(context);
        addButton.setText("+");
        addView(addButton);
        dateButton = new Button(context);
        addView(dateButton);
        // The presenter is created only after every child view exists, so calls it makes back into
        // this view find the fields ready.
        presenter = new PollPresenter(this);
        addButton.setOnClickListener(v -> presenter.appendOption());
        dateButton.setOnClickListener(v -> pickDate());
    }

    public void setPollListener(PollListener listener) {
        this.listener = listener;
    }

    /** Shows poll for editing, or an empty poll when it is null. */
    public void load(Poll poll) {
        Bundle state = new Bundle();
        if (poll != null) {
            // With a null poll the Bundle stays empty, and restoreState gets no poll to restore.
            state.putSerializable(StringDecoder.decode(-429214720789949L), poll);
        }
        presenter.restoreState(state);
        presenter.loadPoll();
    }

    /** Checks the poll; a valid one goes to the PollListener. */
    public void submit() {
        presenter.submitPoll();
    }

    public boolean hasUnsavedChanges() {
        return presenter.hasUnsavedChanges();
    }

    private void pickDate() {
        Calendar calendar = Calendar.getInstance();
        // The pickers open on the chosen date, or on now when none is set. The time picker opens
        // only after a day is picked, and only its result reaches the presenter, so cancelling
        // either dialog leaves the date unchanged.
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(getContext(), (picker, year, month, day) -> {
            calendar.set(year, month, day);
            new TimePickerDialog(getContext(), (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                // The field and the button text change only when setDate is called, not here.
                presenter.setDate(calendar.getTime());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    // ===== PollView =====

    /** Adds an option row at position (past the last row when larger), with option's text if any. */
    @Override
    public void setOption(int position, PollOptions option) {
        PollOptionView row = new PollOptionView(getContext());
        row.enable();
        if (option != null) {
            row.setText(option.getText());
        }
        row.setListener(presenter);
        // position is clamped to the child count because addView throws for an index past the end.
        // For example, setOption(5, null) with two rows appends the new row as the third.
        optionsContainer.addView(row, Math.min(position, optionsContainer.getChildCount()));
        // Titles are renumbered after every insert and removal, because the rows below shift
        // position.
        presenter.updateOptionTitles();
    }

    @Override
    public int getOptionCount() {
        return optionsContainer.getChildCount();
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
        dateButton.setText(date != null ? DateFormat.getDateTimeInstance().format(date) : null);
    }

    /** A row is being added: the add button waits until it is filled. */
    @Override
    public void addOption() {
        addButton.setVisibility(GONE);
    }

    /** The written options, in order. */
    @Override
    public ArrayList<PollOptions> getOptions() {
        ArrayList<PollOptions> options = new ArrayList<>();
        for (PollOptionView row : getOptionViews()) {
            // Rows left blank are skipped, so this list can be shorter than getOptionCount.
            if (!row.getText().isEmpty()) {
                PollOptions option = new PollOptions();
                option.setText(row.getText());
                options.add(option);
            }
        }
        return options;
    }

    @Override
    public LinearLayout getOptionsContainer() {
        return optionsContainer;
    }

    @Override
    public void removeOption(int childCurrent) {
        // childCurrent is an index into optionsContainer's children.
        optionsContainer.removeViewAt(childCurrent);
        presenter.updateOptionTitles();
    }

    @Override
    public void showAddButton() {
        addButton.setVisibility(VISIBLE);
    }

    @Override
    public void clearForm() {
        optionsContainer.removeAllViews();
        // Clearing goes through setDate so the button text is emptied too. showEmptyState then
        // rebuilds the two starting rows.
        setDate(null);
        showEmptyState();
    }

    @Override
    public void sendPoll(Poll poll) {
        if (listener != null) {
            listener.onPollReady(poll);
        }
    }

    @Override
    public ArrayList<PollOptionView> getOptionViews() {
        ArrayList<PollOptionView> rows = new ArrayList<>();
        for (int i = 0; i < optionsContainer.getChildCount(); i++) {
            if (optionsContainer.getChildAt(i) instanceof PollOptionView) {
                rows.add((PollOptionView) optionsContainer.getChildAt(i));
            }
        }
        return rows;
    }

    /** A new poll starts with the two options every poll needs. */
    @Override
    public void showEmptyState() {
        // Each setOption call renumbers the titles, and addOption then hides the add button.
        setOption(0, null);
        setOption(1, null);
        addOption();
    }

    // ===== LoadingView =====

    @Override
    public Activity getActivity() {
        // The view must be built with an Activity context, or this cast fails.
        return (Activity) getContext();
    }

    @Override
    public void finishLoading() {
        // Progress and message dialogs need a BaseActivity and are skipped with any other context.
        // Toasts work with any context.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).dismissProgressDialog();
        }
    }

    @Override
    public void showDialog(String title, String message) {
        if (getContext() instanceof BaseActivity) {
            DialogUtils.showMessageDialog((BaseActivity) getContext(), title, message);
        }
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
