/*
 * Operations the presenter needs from the incidence form screen, in addition to those inherited
 * from LoadingView.
 */
package incidence.form;

import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface IncidenceFormScreen extends LoadingView {

    void showNextStep();
    GenericFormValidation getFormValidation();
    void onSaveSuccess();
    void errorService(HappyException e);

}
