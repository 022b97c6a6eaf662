/*
 * Operations the notes presenter calls on its screen: notes text, title and status colour, an
 * inline error, service errors and opening an evaluation's level ticket; loading feedback comes
 * from LoadingView.
 */
package com.valtevel.woworker.ui.profile.evaluations.period_detail.add_notes;

import com.valtevel.woworker.beans.LevelTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.TicketResponse;
import app.mvp.LoadingView;

interface AddNotesView extends LoadingView {

    void setNotes(String notes);

    void setTitle(String title);

    void setStatusColor(int color);

    String getNotes();

    void clearError();

    void showErrorMessage(String errorMessage);

    void errorService(HappyException exception);

    void showEvaluation(TicketResponse evaluationData, LevelTicket ticket);
}
