/*
 * Screen contract for inviting users, extending LoadingView with form access, keyboard control,
 * confirm, success and service-error dialogs, and the empty-invites state.
 */
package app.createuser;

import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface CreateUserView extends LoadingView {
    GenericFormValidation getFormValidation();

    void hideKeyboard();

    void showConfirmDialog(String title, String text, CreateUserFormData formData);

    void showTitle(String title);

    void showForm();

    void showEmptyInvites();

    void errorService(HappyException e);

    void showSuccessDialog(String title, String message);
}
