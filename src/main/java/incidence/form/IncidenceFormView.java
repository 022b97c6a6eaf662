/*
 * Form-building and submit entry points, plus the callbacks through which a SubmitService reports
 * progress and outcome, ending with finishLoading and then either onSaveSuccess or errorService.
 */
package incidence.form;

import android.os.Bundle;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface IncidenceFormView {

    void onContinue();
    ArrayList<GenericField> getDateFields();
    ArrayList<GenericField> getIncidenceFields();
    String getPlannedHoursText();
    void onSubmit();
    void onSubmitted(String message);
    void restoreState(Bundle savedInstanceState);
    void onSaveSuccess();
    void errorService(HappyException e);
    void finishLoading();

}
