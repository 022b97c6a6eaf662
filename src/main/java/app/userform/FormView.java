/*
 * View contract for that form: binding and setting up fields, validation results, delete option,
 * warnings and user data.
 */
package app.userform;

import com.valtevel.woworker.beans.GenericFormValidation;

import app.mvp.LoadingView;

public interface FormView extends LoadingView {
    void setupFields();

    GenericFormValidation getFormValidation();

    void bindViews();

    void showDeleteOption();

    void showWarning(String ok, String delete);

    void showUserData(NewUserData data);
}
