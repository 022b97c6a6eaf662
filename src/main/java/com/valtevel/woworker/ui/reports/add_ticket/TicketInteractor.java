/*
 * Server operations the ticket presenter triggers. In TicketInteractorImpl each one builds a
 * request from the current user session and reports back to the presenter given to attachView, so
 * results reach a presenter only after attachView has been called.
 */
package com.valtevel.woworker.ui.reports.add_ticket;

import com.valtevel.woworker.beans.GenericFieldAnswer;

import java.util.ArrayList;

import app.model3.UserSession;

interface TicketInteractor {

    void fetchByName(String name);
    void onRefreshRequested(int requestType);
    void loadAnswerById(int itemId, String answerId);
    void fetchFormFields(int sectionId);
    void submitTicket(String fieldId, String answer, boolean notifyManager,
                      int productCode,
                      ArrayList<GenericFieldAnswer> forms);
    void fetchPagedAnswers(int pageNum,
                           String searchString,
                           int delay,
                           int fieldId,
                           ArrayList<GenericFieldAnswer> answerArrayList);
    UserSession getUserData();
    void attachView(TicketPresenter view);
    void saveFieldValue(String fieldId, int recordId, int value);
    void loadTicketDetail(int ticketId);
}
