/*
 * Methods AddNotesPresenter implements: screen actions for saving, checking for changes or
 * editability and selecting a ticket, plus callbacks for loaded data, service errors and loading
 * state.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.add_notes;

import com.valtevel.woworker.beans.UserPeriodComplete;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.TicketResponse;

interface AddNotesPresenterContract {

    void onEvaluationLoaded(TicketResponse evaluationData);

    boolean hasChanges();

    void onNotesUpdated(UserPeriodComplete userPeriod);

    void saveNotes();

    void errorService(HappyException exception);

    void checkEditable();

    void finishLoading();

    void selectTicket();

    void startLoading(String title, boolean indeterminate);

}
