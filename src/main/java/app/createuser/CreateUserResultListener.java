/*
 * Callbacks the model uses to reach the presenter, plus screen-start, confirmation and
 * intent-building hooks; CreateUserPresenter implements all of them.
 */
package app.createuser;

import android.content.Intent;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface CreateUserResultListener {
    void showMessage(String message);

    void startActivity(Intent intent);

    void showConfirmation(CreateUserFormData formData);

    Intent buildIntent(GenericField jsonField);

    void onLoading();

    void finishLoading();

    void onSuccess();

    void onError(HappyException e);
}
