/*
 * Presenter for a form that creates or edits a single user record with name, surname, email and
 * phone. restoreState can restore a user from a Bundle, and loadForm then checks whether one
 * exists. It binds and sets up the view's fields and offers deletion only for an existing user.
 * The get*Answers methods prefill each field from that user, each under a fixed field id. submit
 * reads the view's validation result and extracts the four values by the same ids. It requires
 * email or phone and builds a NewUserData that it hands to the view.
 */
package app.userform;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormValidation;

import java.util.ArrayList;

import api.parser.StringUtils;

public class GenericFormPresenter implements FormPresenter {
    private final FormView view;
    /**
     * Null until restoreState finds saved data or submit builds a new user.
     */
    private NewUserData user = null;
    /**
     * Computed only in loadForm, so a user created later by submit does not turn on prefilling or
     * the delete option.
     */
    private boolean userLoaded;

    public GenericFormPresenter(FormView view) {
        this.view = view;
    }

    /**
     * Returns the value of the last answer whose field id matches, or null when none does; answers
     * must not be null.
     */
    private String findAnswer(ArrayList<GenericFieldAnswer> answers,
                              String fieldId) {
        GenericFieldAnswer fieldAnswer = null;
        for (GenericFieldAnswer answer : answers) {
            if (fieldId.equals(answer.getFieldId())) {
                fieldAnswer = answer;
            }
        }
        return fieldAnswer != null ? fieldAnswer.getValue() : null;
    }

    @Override
    public void submit() {
        GenericFormValidation response = view.getFormValidation();
        String errors = response.getErrors();
        ArrayList<GenericFieldAnswer> genericFieldAnswers =
                response.getGenericFieldAnswers();

        // A non-empty errors string means validation failed, and the errors themselves are shown
        // as the dialog message.
        if (TextUtils.isEmpty(errors)) {
            // Each field id here matches the one used by the corresponding get*Answers method, so
            // prefilled answers and submitted answers agree.
            String name =
                    findAnswer(genericFieldAnswers, "15165665");
            String surname =
                    findAnswer(genericFieldAnswers, "15165666");
            String email =
                    findAnswer(genericFieldAnswers, "15165667");
            String phone =
                    findAnswer(genericFieldAnswers, "15165668");

            // At least one contact is required: with both email and phone missing, a warning is
            // shown and no user is created.
            if (email == null && phone == null) {
                view.showDialog(StringUtils.translate("WARNING"), StringUtils.translate("CREATE_USER_FIELD_REQUIRED"));
            } else {
                user = new NewUserData(name,
                        surname,
                        email,
                        phone,
                        String.valueOf(R.drawable.default_user));
                view.showUserData(user);
            }
        } else {
            view.showDialog(StringUtils.translate("WARNING"), errors);
        }
    }

    @Override
    public ArrayList<GenericFieldAnswer> getEmailAnswers() {
        ArrayList<GenericFieldAnswer> answers =
                new ArrayList<>();
        // The userLoaded check comes first, so user is not dereferenced when no user was loaded;
        // an empty email produces an empty list.
        if (userLoaded && !TextUtils.isEmpty(user.getEmail())) {
            answers.add(new GenericFieldAnswer("15165667",
                    "",
                    0,
                    user.getEmail(),
                    ""));
        }
        return answers;
    }

    @Override
    public ArrayList<GenericFieldAnswer> getNameAnswers() {
        ArrayList<GenericFieldAnswer> answers =
                new ArrayList<>();
        if (userLoaded && !TextUtils.isEmpty(user.getName())) {
            answers.add(new GenericFieldAnswer("15165665",
                    "",
                    0,
                    user.getName(),
                    ""));
        }
        return answers;
    }

    @Override
    public void loadForm(@Nullable Bundle savedInstanceState) {
        // For an existing user to be detected, restoreState must run before this method.
        userLoaded = user != null;
        // Views are bound before setupFields, which may query the get*Answers methods for
        // prefilled values.
        view.bindViews();
        view.setupFields();
        if (userLoaded) {
            view.showDeleteOption();
        }
    }

    @Override
    public ArrayList<GenericFieldAnswer> getSurnameAnswers() {
        ArrayList<GenericFieldAnswer> answers =
                new ArrayList<>();
        if (userLoaded && !TextUtils.isEmpty(user.getSurname())) {
            answers.add(new GenericFieldAnswer("15165666",
                    "",
                    0,
                    user.getSurname(),
                    ""));
        }
        return answers;
    }

    @Override
    public ArrayList<GenericFieldAnswer> getPhoneAnswers() {
        ArrayList<GenericFieldAnswer> answers =
                new ArrayList<>();
        if (userLoaded && !TextUtils.isEmpty(user.getPhone())) {
            answers.add(new GenericFieldAnswer("15165668",
                    "",
                    0,
                    user.getPhone(),
                    ""));
        }
        return answers;
    }

    @Override
    public void restoreState(Bundle in) {
        if (in != null) {
            // Reads the object stored under "data"; a missing key leaves user null.
            user = (NewUserData) in.getSerializable("data");
        }
    }

    @Override
    public void reopenForm() {
        // Passes the current user, which is null if none was restored or submitted.
        view.showUserData(user);
    }

    @Override
    public void confirmDelete() {
        view.showWarning(StringUtils.translate("WARNING"),
                StringUtils.translate("DELETE_GENERIC_WARNING"));
    }
}
