/*
 * Screen side of the filter: shows the built form, errors and accent color, and finishes with the
 * chosen answers.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.form.FormView;
import app.mvp.LoadingView;

interface FilterView extends LoadingView {
    void showForm(FormView formView);

    void errorService(HappyException e);

    void setColor(int color);

    void returnResult(ArrayList<GenericFieldAnswer> answers);
}
