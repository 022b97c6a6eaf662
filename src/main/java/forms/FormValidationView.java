/*
 * Screen contract for validating a form before it is sent: cancel and other dialogs, field errors
 * and mandatory-field errors, and opening and closing the form, plus the methods of LoadingView.
 */
package forms;

import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface FormValidationView extends LoadingView {

    void showCancelDialog();

    void closeForm();

    GenericFormValidation getFormValidation();

    void clearErrors();

    void errorService(HappyException e);

    void showErrors(ArrayList<String> mandatoryFields);

    void showMandatoryError();

    void openForm();

    void showDialog();
}
