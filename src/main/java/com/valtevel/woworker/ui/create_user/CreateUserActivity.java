package com.valtevel.woworker.ui.create_user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.beans.Ticket;

import java.util.ArrayList;

import api.parser.StringUtils;
import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.form.FormEventsListener;
import app.form.FormView;
import app.model3.GenericFieldsForm;
import app.model3.UserSession;
import app.userform.GenericFormPresenter;
import databinding.CreateUserBinding;

/**
 * The form of one user to invite: name, surname, e-mail and phone, run by GenericFormPresenter.
 * Opened by the invite form's user field (CreateUserPresenter builds the intent, SubformFieldView
 * adds the user it holds under "data"); the user built on save goes back under "subform", and
 * deleting goes back with none.
 */
public class CreateUserActivity extends BaseActivity implements app.userform.FormView, FormEventsListener {

    private CreateUserBinding binding;
    private GenericFormPresenter presenter;
    private FormView formView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CreateUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new GenericFormPresenter(this);
        presenter.restoreState(getIntent().getExtras());
        presenter.loadForm(savedInstanceState);
    }

    @Override
    public void bindViews() {
        binding.saveButton.setText(StringUtils.translate("ACCEPT"));
        binding.saveButton.setOnClickListener(this::onSaveClicked);
        binding.deleteButton.setText(StringUtils.translate("REMOVE"));
        binding.deleteButton.setOnClickListener(this::onDeleteClicked);
    }

    /**
     * One text field per value the presenter reads, under the ids it reads them, each prefilled
     * with the user being edited.
     */
    @Override
    public void setupFields() {
        ArrayList<GenericField> fields = new ArrayList<>();
        fields.add(textField("15165665", "NAME", presenter.getNameAnswers()));
        fields.add(textField("15165666", "SURNAME", presenter.getSurnameAnswers()));
        fields.add(textField("15165667", "EMAIL", presenter.getEmailAnswers()));
        fields.add(textField("15165668", "PHONE", presenter.getPhoneAnswers()));
        GenericFieldsForm form = new GenericFieldsForm();
        form.setFields(fields);

        formView = new FormView(this, form, UserSession.getInstance(this), this);
        formView.loadFields();
        binding.formContainer.removeAllViews();
        binding.formContainer.addView(formView);
    }

    private GenericField textField(String id, String name, ArrayList<GenericFieldAnswer> answers) {
        return new GenericField(id, StringUtils.translate(name), 0, 0, 1, null, null, null, null, null, answers);
    }

    private void onSaveClicked(View view) {
        presenter.submit();
    }

    private void onDeleteClicked(View view) {
        presenter.confirmDelete();
    }

    @Override
    public GenericFormValidation getFormValidation() {
        return formView.buildValidation();
    }

    @Override
    public void showDeleteOption() {
        binding.deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Confirming the delete sends back no user, which clears the invite form's entry.
     */
    @Override
    public void showWarning(String ok, String delete) {
        DialogUtils.showConfirmDialog(this, ok, delete, StringUtils.translate("YES"), StringUtils.translate("NO"),
                (dialog, which) -> finishWithUser(new Intent()));
    }

    @Override
    public void showUserData(app.userform.NewUserData data) {
        Intent intent = new Intent();
        intent.putExtra("subform", data);
        finishWithUser(intent);
    }

    private void finishWithUser(Intent intent) {
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Back keeps the user the screen was opened with.
     */
    @Override
    public void onBackPressed() {
        presenter.reopenForm();
    }

    @Override
    public void onSave() {
        presenter.submit();
    }

    @Override
    public void onCancel() {
        presenter.reopenForm();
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
}
