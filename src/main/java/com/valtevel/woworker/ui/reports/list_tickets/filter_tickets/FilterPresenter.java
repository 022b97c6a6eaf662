/*
 * Builds the ticket filter form and turns the user's entries into a result list. The constructor
 * reads the color, type id and earlier answers from the intent and, when a type id is present,
 * asks FilterModel for the fields. showFormFields then attaches the earlier answers to matching
 * fields, creates a FormView and hands it to the screen. The presenter is also the form's event
 * listener, so onSave validates the form and either shows the errors or returns the answers
 * through FilterView.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.io.Serializable;
import java.util.ArrayList;

import api.parser.StringUtils;

import app.form.FormEventsListener;
import app.form.FormView;
import app.model3.GenericFieldsForm;
import app.model3.UserSession;
import strings.StringDecoder;

public class FilterPresenter implements FilterPresenterContract, FormEventsListener {
    private final FilterView parentView;
    private final FilterModelContract model;
    private final UserSession userData;
    private int color;
    private int typeId;
    private ArrayList<GenericFieldAnswer> answers = new ArrayList<>();
    private FormView formView;

    public FilterPresenter(FilterView view, Intent intent) {
        this.parentView = view;
        this.model = new FilterModel(view.getActivity());
        model.setListener(this);
        userData = model.getUserData();
        readIntent(intent);
        view.setColor(color);
        // -1 is readIntent's default for no type id; no fields are loaded then, formView stays
        // null and onSave returns without acting.
        if (typeId != -1) {
            model.loadFields(typeId);
        }

    }

    /**
     * Each field gets the answers whose field id equals its own, in their original order, and a
     * field with no match gets an empty list. For example, answers for fields a, b, a give field a
     * two values and field b one.
     */
    private void assignAnswers(GenericFieldsForm fields) {
        for (GenericField field : fields.getFields()) {
            ArrayList<GenericFieldAnswer> fieldAnswers = new ArrayList<>();
            for (GenericFieldAnswer answer : answers) {
                if (field.getId().equals(answer.getFieldId())) {
                    fieldAnswers.add(answer);
                }
            }
            field.setValues(fieldAnswers);
        }
    }

    private void readIntent(Intent intent) {
        color = intent.getIntExtra(StringDecoder.decode(-390169173102013L), parentView.getContext().getResources().getColor(R.color.profile_incidences_1));
        typeId = intent.getIntExtra(StringDecoder.decode(-390057503952317L), -1);
        // The earlier answers arrive as a Serializable and are cast without a check to the answer
        // list type.
        Serializable serializable = intent.getSerializableExtra(StringDecoder.decode(-390078978788797L));
        answers = (ArrayList<GenericFieldAnswer>) serializable;
    }

    @Override
    public void showDocuments(Ticket ticket) {
        if (ticket == null) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (DocumentTicket doc : ticket.getDocuments()) {
            urls.add(AppUtils.getFullUrl(doc.getUrl()));
        }

        for (DocumentTicket doc : ticket.getDocumentsInfo()) {
            urls.add(AppUtils.getFullUrl(doc.getUrl()));
        }

        formView.removeDocuments(urls);
    }

    @Override
    public void onSave() {
        if (formView == null) {
            return;
        }
        GenericFormValidation validation = formView.buildValidation();
        if (!TextUtils.isEmpty(validation.getErrors())) {
            parentView.showDialog(StringUtils.translate(StringDecoder.decode(-384809053916605L)), validation.getErrors());
        } else if (formView.isFormValid()) {
            parentView.returnResult(validation.getGenericFieldAnswers());
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onItemSelected(int id) {

    }

    @Override
    public void errorService(HappyException e) {
        parentView.errorService(e);
    }

    @Override
    public void finishLoading() {
        parentView.finishLoading();
    }

    @Override
    public FormEventsListener getFormView() {
        return this;
    }

    @Override
    public void startLoading(String message, boolean cancelable) {
        // FilterTicketsActivity shows this message in its progress dialog rather than a toast.
        parentView.showToast(message);
    }

    @Override
    public void showFormFields(GenericFieldsForm fields) {
        assignAnswers(fields);
        // A new FormView is built each time fields arrive, and showForm adds it to the screen.
        formView = new FormView(parentView.getActivity(), fields, userData, this);
        formView.setColorView(color);
        formView.loadFields();
        parentView.showForm(formView);
    }

    @Override
    public void onTextChanged(String text) {

    }
}
