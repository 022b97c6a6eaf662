/*
 * Callbacks the filter model uses to report loading, errors and loaded fields, plus the form event
 * listener that the screen forwards its buttons to.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.form.FormEventsListener;
import app.model3.GenericFieldsForm;

interface FilterPresenterContract {
    void showFormFields(GenericFieldsForm fields);

    void errorService(HappyException e);

    void finishLoading();

    FormEventsListener getFormView();

    void startLoading(String message, boolean cancelable);
}
