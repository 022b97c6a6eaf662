package com.valtevel.woworker.ui.invite_user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;
import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.createuser.CreateUserFormData;
import app.createuser.CreateUserPresenter;
import app.createuser.CreateUserView;
import app.form.FormEvents;
import app.form.FormEventsListener;
import app.form.FormView;
import app.model3.GenericFieldsForm;
import app.model3.UserSession;
import databinding.InviteUserBinding;

/**
 * Invites users into the area CoworkerSearchFragment gives, run by CreateUserPresenter: the
 * user field opens CreateUserActivity (the intent the presenter builds) for the user to add, and
 * the send button asks to confirm and sends the invite. A sent invite closes the screen with
 * RESULT_OK.
 */
public class InviteUserActivity extends BaseActivity implements CreateUserView, FormEventsListener, FormEvents {

    private InviteUserBinding binding;
    private CreateUserPresenter presenter;
    private FormView formView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = InviteUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.sendButton.setText(StringUtils.translate("ACCEPT"));
        binding.sendButton.setOnClickListener(this::onSendClicked);

        presenter = new CreateUserPresenter(this);
        presenter.startActivity(getIntent());
    }

    private void onSendClicked(View view) {
        presenter.onLoading();
    }

    @Override
    public void showTitle(String title) {
        setupToolbar(title);
    }

    /**
     * The form holds the user field the presenter reads its users from, under the id it reads.
     */
    @Override
    public void showForm() {
        ArrayList<GenericField> fields = new ArrayList<>();
        fields.add(new GenericField("15165657", null, 997, 1, 1, null, null, null, null, null, null));
        GenericFieldsForm form = new GenericFieldsForm();
        form.setFields(fields);

        formView = new FormView(this, form, UserSession.getInstance(this), this);
        formView.setFormEvents(this);
        formView.loadFields();
        binding.formContainer.addView(formView);
    }

    @Override
    public void showEmptyInvites() {
        binding.formScroll.setVisibility(View.GONE);
        binding.sendButton.setVisibility(View.GONE);
        binding.emptyView.setEmptyContent(null, R.drawable.wow_icon_404);
        binding.emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public GenericFormValidation getFormValidation() {
        return formView.buildValidation();
    }

    @Override
    public void hideKeyboard() {
        hideKeyboard2();
    }

    @Override
    public void showConfirmDialog(String title, String text, CreateUserFormData formData) {
        DialogUtils.showConfirmDialog(this, title, text, StringUtils.translate("YES"), StringUtils.translate("NO"),
                (dialog, which) -> presenter.showConfirmation(formData));
    }

    @Override
    public void showSuccessDialog(String title, String message) {
        DialogUtils.showSingleButtonDialog(this, title, message, StringUtils.translate("ACCEPT"),
                (dialog, which) -> onInviteSent());
    }

    private void onInviteSent() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public Intent getFieldIntent(GenericField field) {
        return presenter.buildIntent(field);
    }

    @Override
    public void onFieldAction(GenericField field) {
        // The user field opens its own screen.
    }

    @Override
    public void onSave() {
        presenter.onLoading();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void showDocuments(Ticket ticket) {
        // No documents in this form.
    }

    @Override
    public void onItemSelected(int id) {
        // No numbered items in this form.
    }

    @Override
    public void onTextChanged(String text) {
        // Nothing depends on a field's change.
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String text) {
        setProgressMessage(text);
        showProgressDialog();
    }

    @Override
    public Context getContext() {
        // The model built from it keeps it, so it gets the application context.
        return getApplicationContext();
    }
}
