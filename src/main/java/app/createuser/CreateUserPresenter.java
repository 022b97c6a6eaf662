/*
 * Runs the invite screen: startActivity reads the area id, sets the title and form, and flags when
 * no invite slots remain; onLoading turns the form answers into CreateUserFormData and asks for
 * confirmation; showConfirmation submits that data through the model. The presenter registers
 * itself as the model's listener, so loading, success and error results come back here and are
 * passed on to the view.
 */
package app.createuser;

import android.content.Intent;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.ui.create_user.CreateUserActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.StringUtils;

import app.userform.NewUserData;

import java.util.ArrayList;

/**
 * Coordinates the invite form. selectedAreaId stays -1 unless the launching intent carries the
 * area id extra that CoworkerSearchFragment puts.
 */
public class CreateUserPresenter implements CreateUserResultListener {

    private final CreateUserView view;
    private final CreateUserModel model;
    private int selectedAreaId = -1;

    public CreateUserPresenter(CreateUserView view) {
        this.view = view;
        model = new CreateUserModelImpl(view.getContext());
        // Registration must happen before any submit, since the model calls the listener unguarded
        // when a submit starts.
        model.setListener(this);
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public void startActivity(Intent intent) {
        readAreaId(intent);
        view.showTitle(AppUtils.formatText(StringUtils.translate("INVITE_TO_HAPPYDONIA"),
            view.getContext().getResources().getString(R.string.app_name)));
        view.showForm();
        view.hideKeyboard();
        checkInvites(model.getRemainingSlots());
    }

    private void checkInvites(int remainingSlots) {
        // Only exactly zero shows the empty state; the model also returns 0 when there is no
        // session or the stored config cannot be parsed.
        if (remainingSlots == 0) {
            view.showEmptyInvites();
        }
    }

    @Override
    public void showConfirmation(CreateUserFormData formData) {
        // selectedAreaId is still -1 here if startActivity never found the extra.
        model.submitInvites(selectedAreaId, formData);
    }

    @Override
    public Intent buildIntent(GenericField jsonField) {
        return new Intent(view.getContext(), CreateUserActivity.class);
    }

    @Override
    public void onLoading() {
        final CreateUserFormData formData = buildFormData();
        // An empty selection never reaches the model; an error dialog is shown instead of the
        // confirmation.
        if (formData.getSelectedUsers().size() != 0) {
            view.showConfirmDialog(StringUtils.translate("WARNING"),
                StringUtils.translate("CREATE_USER_CONFIRMATION_MSG"), formData);
        } else {
            view.showDialog(StringUtils.translate("WARNING"),
                StringUtils.translate("CREATE_USERS_EMPTY_LIST_ERROR"));
        }
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onSuccess() {
        view.showSuccessDialog(StringUtils.translate("WARNING"),
            AppUtils.formatText(StringUtils.translate("CREATE_USER_SUCCESSFUL"),
                view.getContext().getResources().getString(R.string.app_name)));
    }

    @Override
    public void onError(HappyException e) {
        view.errorService(e);
    }

    public CreateUserFormData buildFormData() {
        ArrayList<NewUserData> usersList = new ArrayList<>();
        ArrayList<GenericFieldAnswer> fieldAnswers = view.getFormValidation().getGenericFieldAnswers();
        // One answer is looked up for the first field id, and all answers are collected for the
        // second.
        GenericFieldAnswer roleAnswer = findAnswerByField(fieldAnswers, "15165656");
        ArrayList<GenericFieldAnswer> userFieldAnswers = filterAnswersByField(fieldAnswers, "15165657");

        int typedFieldValue = -1;
        if (roleAnswer != null) {
            // Example: option id "1" gives 1, any other id (including null) gives 0, and no
            // matching answer leaves -1.
            typedFieldValue = "1".equals(roleAnswer.getOptionId()) ? 1 : 0;
        }

        if (userFieldAnswers.size() != 0) {
            for (GenericFieldAnswer fieldAnswer : userFieldAnswers) {
                // Each matching answer's data is cast to NewUserData; an answer for this field
                // carrying another type throws ClassCastException.
                usersList.add((NewUserData) fieldAnswer.getData());
            }
        }

        return new CreateUserFormData(typedFieldValue, usersList);
    }

    private GenericFieldAnswer findAnswerByField(ArrayList<GenericFieldAnswer> fieldAnswers, String field) {

        GenericFieldAnswer result = null;

        // The loop never stops early, so with duplicates the last matching answer wins; the result
        // is null if none match.
        for (GenericFieldAnswer fieldAnswer : fieldAnswers) {
            if (field.equals(fieldAnswer.getFieldId())) {
                result = fieldAnswer;
            }
        }
        return result;
    }

    private ArrayList<GenericFieldAnswer> filterAnswersByField(ArrayList<GenericFieldAnswer> fieldAnswers, String field) {

        ArrayList<GenericFieldAnswer> result = new ArrayList<>();

        for (GenericFieldAnswer fieldAnswer : fieldAnswers) {
            if (field.equals(fieldAnswer.getFieldId())) {
                result.add(fieldAnswer);
            }
        }
        return result;
    }

    private void readAreaId(Intent intent) {
        if (intent.hasExtra(strings.StringDecoder.decode(-329893602069949L))) {
            // The extra is read as a String and parsed; a non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            selectedAreaId = Integer.parseInt(intent.getStringExtra(strings.StringDecoder.decode(-329893602069949L)));
        }
    }
}
