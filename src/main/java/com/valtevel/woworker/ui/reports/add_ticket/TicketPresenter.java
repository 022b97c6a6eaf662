/*
 * Presenter contract for the add-ticket screen, used from two sides. TicketInteractorImpl calls
 * the show methods, errorService, startLoading and finishLoading with server results.
 * AddTicketActivity calls the getters and the user-action methods such as setSelectedUser,
 * setTypeId, clearForm, refreshForm and getFormAdapter. The activity compares getTicketTypeId with
 * -1 and 3 and switches its colour scheme on 3.
 */
package com.valtevel.woworker.ui.reports.add_ticket;

import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.LinkResponse;
import app.model3.UserInfoList;
import app.model3.SignStatus;
import app.model3.GenericFieldsForm;
import app.model3.TicketResponse;
import app.model3.TicketTypeList;

import app.form.FormEventsListener;

interface TicketPresenter {
    void showAnswerResult(UserInfoList item);

    void showTicketData(LinkResponse item);

    void errorService(HappyException exception);

    void finishLoading();

    void refreshForm();

    FormEventsListener getFormAdapter();

    void showUpdatedItem(SignStatus item);

    TypeTicket getTicketType();

    String getTitle();

    void setSelectedUser(UserInfo model);

    void showSubmitResult(TicketTypeList ticketTypeList);

    void showFieldSaved(TicketResponse response);

    int getTicketTypeId();

    void showTicketSent(GenericFieldsForm form);

    void showTicketUpdated(GenericFieldsForm form);

    void clearForm();

    /**
     * TicketInteractorImpl always passes false as the second argument.
     */
    void startLoading(String loaderText, boolean indeterminate);

    boolean hasBackNavigation();

    void showFieldUpdated(TicketResponse item);

    void showAnswers(ArrayList<GenericFieldAnswer> answers, int pageCount);

    void showMessage(String message);

    void setTypeId(int id);
}
