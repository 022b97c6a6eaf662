/*
 * Operations the ticket presenter calls on its screen beyond those inherited from LoadingView:
 * adding form fields, switching between loading and content, setting colour and ticket text,
 * dialogs, a user picker, an external URL and the two ways to finish. AddTicketActivity implements
 * it.
 */
package com.valtevel.woworker.ui.reports.add_ticket;

import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.form.FormView;
import app.mvp.LoadingView;
import app.pair.Pair;

interface AddTicketView extends LoadingView {
    void showUserPicker(ArrayList<Pair> members);

    void addFormField(FormView formView);

    void finishWithSuccess();

    void hideTicketViews();

    void showInstructions(TypeTicket type);

    void setTicketText(String ticketFieldValue);

    void errorService(HappyException exception);

    void setContentVisible(boolean visible);

    void setColor(int ticketColor);

    void finishWithCancel();

    void showConfirmDialog(String cancel);

    void openExternalUrl(String url);

    void setSubmitEnabled(boolean enabled);
}
