/*
 * Drives a poll form through the PollView. It restores a saved poll from a Bundle and fills the
 * form from it, keeps the number of option rows within the minOptions and maxOptions bounds, and
 * accepts an end date only inside a window measured from the current time. On submit it validates
 * the options and date, then builds a Poll for the view to send. The restored poll in the poll
 * field is the baseline for unsaved-change checks, so restoreState has to run before loadPoll or
 * hasUnsavedChanges can see it. Option rows are read back through the view and its options
 * container rather than stored here.
 */
package poll;

import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.Poll;
import com.valtevel.woworker.beans.PollOptions;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import api.parser.DateUtils;
import api.parser.StringUtils;

import widgets.PollOptionView;

public class PollPresenter implements PollOptionListener {

    /**
     * Bounds on option rows: validateOptions and loadPoll compare row counts against them, and
     * validatePoll rejects fewer than minOptions selected options.
     */
    private final int minOptions = 2;
    private final int maxOptions = 8;
    private final PollView view;

    public PollPresenter(PollView view) {
        this.view = view;
    }

    /**
     * Returns an empty string when the poll is valid. Each failed check appends a three-part
     * message of text, translated text and text, so both errors can appear together. submitPoll
     * treats a length of zero as success.
     */
    private String validatePoll(ArrayList<PollOptions> selectedOptions, Date dateSelected) {
        StringBuilder errorMessage = new StringBuilder();
        if (selectedOptions.size() < minOptions) {
            errorMessage.append(StringDecoder.decode(-429236195626429L));
            errorMessage.append(StringUtils.translate(StringDecoder.decode(-429249080528317L)));
            errorMessage.append(StringDecoder.decode(-429330684906941L));
        }
        if (dateSelected == null) {
            errorMessage.append(StringDecoder.decode(-429339274841533L));
            errorMessage.append(StringUtils.translate(StringDecoder.decode(-429352159743421L)));
            errorMessage.append(StringDecoder.decode(-429433764122045L));
        }
        return errorMessage.toString();
    }

    /**
     * Adds each selected option to the new Poll's own options list and stores the end date as an
     * API-formatted string.
     */
    private Poll buildPoll(ArrayList<PollOptions> selectedOptions, Date dateSelected) {
        Poll poll = new Poll();
        poll.setDate_to(DateUtils.toApiString(dateSelected));
        for (PollOptions option : selectedOptions) {
            poll.getOptions().add(option);
        }
        return poll;
    }

    /**
     * Poll restored by restoreState; null means the form is for a new poll. loadPoll displays it
     * and hasChanges compares the form against it.
     */
    private Poll poll;

    /**
     * Returns false when no poll was restored. Otherwise any of these counts as a change: a
     * different option count, option text that differs at the same index, or a formatted date that
     * differs from the stored date string. For example, restored options A,B against form options
     * B,A differ at index 0, so a change is reported even though the set is the same.
     */
    private boolean hasChanges() {
        ArrayList<PollOptions> selectedOptions = view.getOptions();
        boolean changes = false;
        if (poll != null) {
            if (poll.getOptions().size() != selectedOptions.size()) {
                changes = true;
            } else {
                for (int i = 0; i < selectedOptions.size(); i++) {
                    if (!((PollOptions) poll.getOptions().get(i)).getText().equals(selectedOptions.get(i).getText())) {
                        changes = true;
                    }
                }
            }

            if (!poll.getDate_to().equals(DateUtils.formatDate(view.getDate(), StringDecoder.decode(-429442354056637L)))) {
                changes = true;
            }
        }
        return changes;
    }

    /**
     * True when the form has at least one option or a date; a date alone is enough.
     */
    private boolean hasContent() {
        boolean hasContent = view.getOptions().size() > 0;
        if (view.getDate() == null) {
            return hasContent;
        }
        hasContent = true;
        return hasContent;
    }

    /**
     * Called by option rows through PollOptionListener. The add button is shown when every row is
     * filled and fewer than maxOptions rows exist, or when a row was removed and more than
     * minOptions remain; otherwise a row is added. Example: with two rows and the second empty,
     * nothing is removed because two is not above minOptions, allFilled is false, so a new row is
     * added.
     */
    @Override
    public void validateOptions() {
        boolean allFilled = true;
        boolean removed = false;
        ArrayList<PollOptionView> optionViews = view.getOptionViews();
        // Only the first empty option is handled; it is removed while more than the minimum remain
        for (int i = 0; i < optionViews.size(); i++) {
            if (TextUtils.isEmpty(optionViews.get(i).getText())) {
                allFilled = false;
                if (optionViews.size() > minOptions) {
                    view.removeOption(i);
                    removed = true;
                }
                break;
            }
        }
        if (allFilled && optionViews.size() < maxOptions) {
            view.showAddButton();
        } else if (removed && optionViews.size() > minOptions) {
            view.showAddButton();
        } else {
            view.addOption();
        }
    }

    /**
     * Runs validateOptions first, then sets a null option at the position given by getOptionCount
     * before asking the view to add a row.
     */
    public void appendOption() {
        validateOptions();
        view.setOption(view.getOptionCount(), null);
        view.addOption();
    }

    /**
     * Parses the stored date string back into a Date for the view. The add button is shown only
     * while the restored options number fewer than maxOptions, and all option views are enabled
     * afterwards. With no restored poll the empty state is shown instead.
     */
    public void loadPoll() {
        if (poll != null) {
            view.setDate(DateUtils.parseDate(poll.getDate_to()));
            for (int i = 0; i < poll.getOptions().size(); i++) {
                // Positions passed to setOption are 1-based, so option 0 goes to position 1.
                int current = i + 1;
                view.setOption(current, (PollOptions) poll.getOptions().get(i));
            }
            if (poll.getOptions().size() < maxOptions) {
                view.showAddButton();
            }
            enableOptionViews();
        } else {
            view.showEmptyState();
        }
    }

    /**
     * The poll is replaced only when the bundle holds the key; a null bundle or a missing key
     * leaves the current field as it was. The stored value must be a serializable Poll, or the
     * cast throws.
     */
    public void restoreState(Bundle state) {
        if (state != null) {
            if (state.containsKey(StringDecoder.decode(-429214720789949L))) {
                poll = (Poll) state.getSerializable(StringDecoder.decode(-429214720789949L));
            }
        }
    }

    /**
     * Only PollOptionView children are touched; any other child in the container is skipped.
     */
    public void clearOptionErrors() {
        for (int i = 0; i < view.getOptionsContainer().getChildCount(); i++) {
            if (view.getOptionsContainer().getChildAt(i) instanceof PollOptionView) {
                ((PollOptionView) view.getOptionsContainer().getChildAt(i)).clearError();
            }
        }
    }

    /**
     * Titles use the child index plus one, so a non-option child placed before an option shifts
     * the numbers.
     */
    public void updateOptionTitles() {
        for (int i = 0; i < view.getOptionsContainer().getChildCount(); i++) {
            if (view.getOptionsContainer().getChildAt(i) instanceof PollOptionView) {
                ((PollOptionView) view.getOptionsContainer().getChildAt(i)).setTitle(i + 1);
            }
        }
    }

    /**
     * Reads options and date from the view and validates them. It then either builds and sends the
     * poll, or shows a dialog whose body is the collected error text and whose title joins two
     * translated strings around a literal separator.
     */
    public void submitPoll() {
        ArrayList<PollOptions> selectedOptions = view.getOptions();
        Date dateSelected = view.getDate();
        String errorMessage = validatePoll(selectedOptions, dateSelected);
        if (errorMessage.length() == 0) {
            Poll poll = buildPoll(selectedOptions, dateSelected);
            view.sendPoll(poll);
        } else {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-429743001767357L)) + StringDecoder.decode(-429807426276797L) + StringUtils.translate(StringDecoder.decode(-429820311178685L)), errorMessage);
        }
    }

    public void enableOptionViews() {
        for (int i = 0; i < view.getOptionsContainer().getChildCount(); i++) {
            if (view.getOptionsContainer().getChildAt(i) instanceof PollOptionView) {
                ((PollOptionView) view.getOptionsContainer().getChildAt(i)).enable();
            }
        }
    }

    /**
     * An empty form never counts as unsaved. A non-empty form with no restored poll always does;
     * otherwise the result comes from comparing the form with the restored poll.
     */
    public boolean hasUnsavedChanges() {
        boolean hasChanges = false;
        if (hasContent()) {
            if (poll != null) {
                hasChanges = hasChanges();
            } else {
                hasChanges = true;
            }
        }
        return hasChanges;
    }

    public void setDate(Date dateSelected) {
        // The end date must lie between 59 minutes and 7 days from now
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(new Date());
        minDate.add(Calendar.MINUTE, 59);
        Date fiftyNineMinutesAfterNow = minDate.getTime();

        // Both bounds are computed from the clock on every call, so the same date can pass now and
        // fail later.
        Calendar minDate2 = Calendar.getInstance();
        minDate2.setTime(new Date());
        minDate2.add(Calendar.DATE, 7);
        Date sevenDaysAfterNow = minDate2.getTime();

        // before and after are strict, so a date exactly seven days from now is accepted. An
        // out-of-range date only shows a dialog and leaves the view's date unchanged. dateSelected
        // must not be null.
        if (dateSelected.before(fiftyNineMinutesAfterNow)) {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-429528253402557L)),
                    StringUtils.translate(StringDecoder.decode(-429554023206333L)));
        } else if (dateSelected.after(sevenDaysAfterNow)) {
            view.showDialog(StringUtils.translate(StringDecoder.decode(-429627037650365L)),
                    StringUtils.translate(StringDecoder.decode(-429652807454141L)));
        } else {
            view.setDate(dateSelected);
        }
    }


    /**
     * Only clears the view; the restored poll stays set, so hasPoll still returns true.
     */
    public void reset() {
        view.clearForm();
    }

    public boolean hasPoll() {
        return poll != null;
    }

}
