package com.valtevel.woworker.ui.reports.add_ticket;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.io.Serializable;
import java.util.ArrayList;

import app.activities.BaseActivity;
import app.form.FormEventsListener;
import app.form.FormView;
import app.model3.GenericFieldsForm;
import app.model3.LinkResponse;
import app.model3.SignStatus;
import app.model3.TicketResponse;
import app.model3.TicketTypeList;
import app.model3.UserInfoList;
import app.pair.Pair;

import strings.StringDecoder;

/**
 * Presenter of the add-ticket screen. It loads the form of the ticket's category, shows it as a
 * FormView, validates it on save, asks for confirmation once, and sends the answers through
 * TicketInteractorImpl.
 */
class TicketPresenterImpl implements TicketPresenter, FormEventsListener {

    private final AddTicketView view;
    private final TicketInteractor interactor;
    private TypeTicket ticketType;
    /** -1 until known; 0 once the user confirmed sending. */
    private int ticketTypeId = -1;
    /** Text of the report the ticket is about (a report option's address), or null. */
    private String reportText;
    /** Category of the ticket a process action asks for (TicketRouter), or null. */
    private String categoryId;
    private FormView formView;
    private UserInfo selectedUser;

    TicketPresenterImpl(AddTicketView view, Intent intent) {
        this.view = view;
        this.interactor = new TicketInteractorImpl(view.getContext());
        this.interactor.attachView(this);
        readIntent(intent);
        view.setContentVisible(false);
        loadForm();
    }

    /**
     * Reads the extras the opening screens write: the ticket type and its colour (ticket list), a
     * report's address and its ticket type id (options menu), or a process action's category.
     */
    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Serializable type = intent.getSerializableExtra(StringDecoder.decode(-390285137219005L));
        if (type instanceof TypeTicket) {
            ticketType = (TypeTicket) type;
        }
        int color = intent.getIntExtra(StringDecoder.decode(-390336676826557L), 0);
        if (color != 0) {
            view.setColor(color);
        }
        reportText = intent.getStringExtra(StringDecoder.decode(-210106964184509L));
        ticketTypeId = intent.getIntExtra(StringDecoder.decode(-210124144053693L), -1);
        categoryId = intent.getStringExtra(StringDecoder.decode(-449319462702525L));
        if (!TextUtils.isEmpty(reportText)) {
            view.setTicketText(reportText);
        } else {
            view.hideTicketViews();
        }
    }

    /** Loads the form of the ticket type, or first the ticket types when none was given. */
    private void loadForm() {
        if (ticketType != null) {
            interactor.saveFieldValue(String.valueOf(ticketType.getIdTicketCategory()), 0, ticketTypeId);
        } else {
            interactor.onRefreshRequested(1);
        }
    }

    @Override
    public void showSubmitResult(TicketTypeList ticketTypeList) {
        ArrayList<TypeTicket> types = ticketTypeList != null ? ticketTypeList.getTypes() : new ArrayList<>();
        if (types.isEmpty()) {
            view.finishWithCancel();
            return;
        }
        ticketType = types.get(0);
        for (TypeTicket type : types) {
            if (String.valueOf(type.getIdTicketCategory()).equals(categoryId)) {
                ticketType = type;
            }
        }
        loadForm();
    }

    @Override
    public void showTicketUpdated(GenericFieldsForm form) {
        showForm(form);
    }

    @Override
    public void showTicketSent(GenericFieldsForm form) {
        showForm(form);
    }

    private void showForm(GenericFieldsForm form) {
        if (form == null) {
            return;
        }
        formView = new FormView(view.getActivity(), form, interactor.getUserData(), this);
        view.addFormField(formView);
        view.setContentVisible(true);
        view.setSubmitEnabled(true);
        if (ticketType != null && !TextUtils.isEmpty(ticketType.getInstructions())) {
            view.showInstructions(ticketType);
        }
    }

    @Override
    public void refreshForm() {
        if (formView != null) {
            formView.refreshAllFields();
        } else {
            loadForm();
        }
    }

    @Override
    public FormEventsListener getFormAdapter() {
        return this;
    }

    /** Validates the form; the first time asks for confirmation, then sends the answers. */
    @Override
    public void onSave() {
        if (formView == null || ticketType == null) {
            return;
        }
        GenericFormValidation validation = formView.buildValidation();
        if (!TextUtils.isEmpty(validation.getErrors())) {
            view.showDialog(getTitle(), validation.getErrors());
            return;
        }
        if (ticketTypeId != 0) {
            view.showConfirmDialog(getTitle());
            return;
        }
        int selectedUserId = selectedUser != null ? selectedUser.getUserInfoId() : 0;
        interactor.fetchPagedAnswers(ticketType.getIdTicketCategory(), reportText, 0,
                selectedUserId, validation.getGenericFieldAnswers());
    }

    @Override
    public void onCancel() {
        view.finishWithCancel();
    }

    /** The form's documents of this ticket are kept: nothing is removed on the server. */
    @Override
    public void showDocuments(Ticket ticket) {
    }

    /** Upload progress and item choices need no answer here: the form keeps them. */
    @Override
    public void onItemSelected(int id) {
    }

    /** A field changed: the send button follows whether the form can be sent. */
    @Override
    public void onTextChanged(String text) {
        view.setSubmitEnabled(formView != null);
    }

    /** The ticket was created. */
    @Override
    public void showAnswers(ArrayList<GenericFieldAnswer> answers, int pageCount) {
        view.finishWithSuccess();
    }

    @Override
    public void showFieldSaved(TicketResponse response) {
        view.finishWithSuccess();
    }

    @Override
    public void showFieldUpdated(TicketResponse item) {
        view.finishWithSuccess();
    }

    /** Users to pick from: offered in a list. */
    @Override
    public void showAnswerResult(UserInfoList item) {
        if (item == null || item.getUserInfo() == null) {
            return;
        }
        ArrayList<Pair> pairs = new ArrayList<>();
        for (UserInfo info : item.getUserInfo()) {
            pairs.add(new Pair(info.getTitle(), info));
        }
        view.showUserPicker(pairs);
    }

    @Override
    public void setSelectedUser(UserInfo model) {
        selectedUser = model;
    }

    @Override
    public void showTicketData(LinkResponse item) {
        if (item != null && !TextUtils.isEmpty(item.getLink())) {
            view.openExternalUrl(item.getLink());
        }
    }

    @Override
    public void showUpdatedItem(SignStatus item) {
        refreshForm();
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    /** Leaving the screen: files uploaded for the unsent form are removed on the server. */
    @Override
    public void clearForm() {
        if (formView != null) {
            formView.collectRemovedFiles();
        }
    }

    @Override
    public boolean hasBackNavigation() {
        return formView != null;
    }

    @Override
    public TypeTicket getTicketType() {
        return ticketType;
    }

    @Override
    public String getTitle() {
        return ticketType != null && ticketType.getName() != null ? ticketType.getName() : "";
    }

    @Override
    public int getTicketTypeId() {
        return ticketTypeId;
    }

    @Override
    public void setTypeId(int id) {
        ticketTypeId = id;
    }

    @Override
    public void startLoading(String loaderText, boolean indeterminate) {
        if (view.getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) view.getActivity();
            activity.setProgressMessage(loaderText);
            activity.showProgressDialog();
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }
}
