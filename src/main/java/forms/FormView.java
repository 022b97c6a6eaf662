/*
 * Screen contract for a form screen. It exposes the answers grouped by field state, queries on
 * visibility and the current step, and the callbacks a data source uses to report loading, results
 * and errors.
 */
package forms;

import android.os.Bundle;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.UserSession;
import app.model3.FormsResponse;
import app.model3.FormSubmitResponse;

public interface FormView {

    ArrayList<GenericFieldAnswer> getAnswersForSubmit();

    ArrayList<GenericFieldAnswer> getSavedAnswers();

    ArrayList<GenericField> getAllFields();

    ArrayList<GenericField> getRequiredFields();

    ArrayList<GenericFieldAnswer> getRequiredAnswers();

    /**
     * FormRepository passes the translated loading text here before each request, when a view is
     * attached.
     */
    void showMessage(String message);

    void finishLoading();

    boolean isFormComplete();

    ArrayList<GenericField> getOptionalFields();

    ArrayList<GenericFieldAnswer> getOptionalAnswers();

    ArrayList<GenericField> getVisibleFields();

    ArrayList<GenericFieldAnswer> getEditedAnswers();

    ArrayList<GenericFieldAnswer> getDeletedAnswers();

    ArrayList<GenericFieldAnswer> buildAnswers(ArrayList<GenericField> fields);

    void clearAnswers();

    ArrayList<GenericFieldAnswer> getMissingAnswers();

    ArrayList<GenericFieldAnswer> getNewAnswers();

    boolean isEditable();

    boolean isFieldVisible(int position);

    String getFieldLabel(int position);

    int getCurrentStep();

    void showProgress();

    /**
     * FormRepository calls this with the loaded form, before finishLoading.
     */
    void showFormData(FormsResponse formData);

    /**
     * FormRepository calls this with the submit response, followed by finishLoading.
     */
    void showFormResult(FormSubmitResponse formSubmitResponse);

    void onFormSent();

    /**
     * FormRepository calls this after finishLoading when a request fails.
     */
    void errorService(HappyException e);

    void restoreState(Bundle savedInstanceState);

    ArrayList<GenericFieldAnswer> getAnswersCached();

    ArrayList<GenericFieldAnswer> getAnswersForReview();

    String getFormTitle();

    String getFormDescription();

    UserSession getUserData();

    String getFormId();

    ArrayList<GenericFieldAnswer> getAnswersDraft();
}
