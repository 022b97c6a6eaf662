/*
 * Drives a notes editing screen in one of two modes chosen from the launching intent: a user
 * period mode when a serialized period extra is present, and a level ticket mode otherwise. The
 * constructor reads the intent, colours and titles the view and fills in the stored notes.
 * saveNotes hands the edited text to the interactor, and onNotesUpdated and onEvaluationLoaded put
 * the returned data back on screen. Whether userPeriod is null decides the mode, and the later
 * methods branch on it.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.add_notes;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.LevelTicket;
import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import app.model3.TicketResponse;
import strings.StringDecoder;

class AddNotesPresenter implements AddNotesPresenterContract {

    private static final String logTag = StringDecoder.decode(-290822284578237L);
    private final AddNotesView view;
    private final AddNotesInteractorContract model;
    /**
     * ticketId is kept apart from ticket so the same level can be found again after
     * onEvaluationLoaded replaces evaluationData; color is only read by the constructor.
     */
    private int ticketId, color;
    private TicketResponse evaluationData;
    private UserPeriodComplete userPeriod;
    private LevelTicket ticket;

    public AddNotesPresenter(AddNotesView view, Intent intent) {
        this.view = view;
        this.model = new AddNotesInteractor(view.getContext());
        this.model.attachView(this);

        readIntent(intent);
        view.setStatusColor(color);
        if (userPeriod != null) {
            view.setTitle(userPeriod.getEvaluatedName());
            // Cached data is looked up by the period id as a string; an empty result keeps the
            // intent's period and shows no notes at all.
            String userEvaluationValue = model.getCachedValue(String.valueOf(userPeriod.getId()));
            if (!TextUtils.isEmpty(userEvaluationValue)) {
                try {
                    userPeriod = ProfileParser.parseUserPeriodComplete(userEvaluationValue);
                } catch (HappyException e) {
                    // If parsing fails the error is only logged and userPeriod keeps the object
                    // from the intent, so the status check below runs on that one.
                    Logger.logError(
                            StringDecoder.decode(-290122204908989L),
                            StringDecoder.decode(-290199514320317L),
                            e
                    );
                }
                // Notes are shown only when the status is 1; any other status leaves the notes
                // field untouched.
                if (userPeriod.getStatus() == 1) {
                    showNotes(userPeriod.getEvaluatorNotes());
                }
            }
        } else {
            // Ticket mode relies on readIntent having set ticket from the extras.
            view.setTitle(ticket.getName());
            showNotes(ticket.getObservations());
        }
    }

    /**
     * Finds the level ticket with the given id, or the first level when none matches.
     */
    private LevelTicket findLevelTicket(int ticketId) {
        // The loop has no break, so with duplicate ids the last match wins; when nothing matches
        // the first level is used, which expects the level list to be non-empty.
        LevelTicket levelTicket = null;
        for (LevelTicket ticketIn : evaluationData.getResponse().getLevels()) {
            if (ticketIn.getId() == ticketId) {
                levelTicket = ticketIn;
            }
        }
        if (levelTicket == null) {
            levelTicket = evaluationData.getResponse().getLevels().get(0);
        }
        return levelTicket;
    }

    /**
     * Extracts the extras given by the calling activity
     *
     * @param intent - The intent used to open this screen
     */
    private void readIntent(Intent intent) {
        if (intent.getExtras() != null) {
            if (intent.hasExtra(StringDecoder.decode(-297685642317245L))) {
                userPeriod = (UserPeriodComplete) intent.getSerializableExtra(StringDecoder.decode(-297685642317245L));
                // Period mode always uses a fixed colour; only ticket mode takes a colour from the
                // extras, falling back to a resource colour.
                color = view.getContext().getResources().getColor(R.color.other_evaluations_1);
            } else {
                color = intent.getIntExtra(StringDecoder.decode(-290427147587005L), view.getContext().getResources().getColor(R.color.profile_incidences_1));
                evaluationData = (TicketResponse) intent.getSerializableExtra(StringDecoder.decode(-290452917390781L));
                ticket = (LevelTicket) intent.getSerializableExtra(StringDecoder.decode(-290543111703997L));
                // Reading the id here expects the ticket extra to be present whenever the period
                // extra is absent.
                ticketId = ticket.getId();
            }
        }
    }

    /**
     * Shows a confirmation and the notes of the selected ticket from the new evaluation data
     *
     * @param evaluationData - The evaluation data
     */
    @Override
    public void onEvaluationLoaded(TicketResponse evaluationData) {
        Toast.makeText(view.getContext(), StringUtils.translate(StringDecoder.decode(-290680550657469L)), Toast.LENGTH_SHORT).show();
        this.evaluationData = evaluationData;
        // The ticket is looked up again by ticketId in the new data, so the notes shown come from
        // the refreshed level; for example a ticketId of 7 missing from the new levels falls back
        // to the first level.
        ticket = findLevelTicket(ticketId);
        showNotes(ticket.getObservations());
    }

    @Override
    public boolean hasChanges() {
        // Compares the edited text with the notes the current mode started from, so text edited
        // and then restored counts as no change.
        if (userPeriod != null) {
            return !view.getNotes().equals(userPeriod.getEvaluatorNotes());
        }
        return !view.getNotes().equals(ticket.getObservations());
    }

    @Override
    public void onNotesUpdated(UserPeriodComplete userPeriod) {
        Toast.makeText(view.getContext(), StringUtils.translate(StringDecoder.decode(-290598946278845L)), Toast.LENGTH_SHORT).show();
        this.userPeriod = userPeriod;
        showNotes(userPeriod.getEvaluatorNotes());
    }

    @Override
    public void saveNotes() {
        if (userPeriod != null) {
            // Period mode sends only the period id and text; ticket mode sends the evaluation
            // guid, level id and the remembered ticketId with a true flag.
            model.loadNote(userPeriod.getId(), view.getNotes());
        } else {
            model.sendNote(
                    evaluationData.getResponse().getGuid(),
                    view.getNotes(),
                    evaluationData.getResponse().getLevelId(),
                    ticketId,
                    true
            );
        }
    }

    @Override
    public void checkEditable() {
        if (userPeriod == null) {
            // Only tickets whose canEditObservations is 0 are checked: the error is cleared first,
            // then a translated message appears only when the ticket has no observations. Period
            // mode does nothing here.
            if (ticket.getCanEditObservations() == 0) {
                view.clearError();
                if (TextUtils.isEmpty(ticket.getObservations())) {
                    view.showErrorMessage(StringUtils.translate(StringDecoder.decode(-290762155036093L)));
                }
            }
        }
    }

    @Override
    public void selectTicket() {
        if (userPeriod == null) {
            // Only ticket mode has evaluation data to hand over, so nothing happens in period
            // mode.
            view.showEvaluation(evaluationData, ticket);
        }
    }

    /**
     * Shows the notes given from the ticket or the ones put in by the user
     *
     * @param notes - The notes to show
     */
    private void showNotes(String notes) {
        view.setNotes(notes);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String title, boolean indeterminate) {
        // The indeterminate flag is ignored and the title is forwarded to showToast.
        view.showToast(title);
    }
}
