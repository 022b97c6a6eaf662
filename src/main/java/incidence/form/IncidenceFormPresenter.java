/*
 * Drives an incidence form: it builds the field definitions the screen shows, checks the screen's
 * validation result on submit, and passes the chosen answers to an IncidenceSubmitter. The
 * submitter's callbacks come back here and are forwarded to the screen. The session is set only in
 * restoreState from a saved Bundle. getIncidenceFields, getPlannedHoursText and getLimitDate
 * (reached through getDateFields) read it without a null check, so they need restoreState to have
 * loaded it first. onContinue simply does nothing while the session is null.
 */
package incidence.form;

import android.os.Bundle;
import android.text.TextUtils;

import api.parser.DateUtils;
import api.parser.StringUtils;
import app.model3.MainNavigationTarget;

import com.valtevel.woworker.beans.GenericField;
import com.valtevel.woworker.beans.GenericFieldAnswer;
import com.valtevel.woworker.beans.GenericFormValidation;
import com.valtevel.woworker.beans.WorkingHourIncidence;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Calendar;

public class IncidenceFormPresenter implements IncidenceFormView {

    private final IncidenceFormScreen view;
    private final SubmitService submitter;

    private MainNavigationTarget session;

    /**
     * Registers itself with the submitter, so the submitter's results reach this presenter and,
     * through it, the screen.
     */
    public IncidenceFormPresenter(IncidenceFormScreen view) {
        this.view = view;
        this.submitter = new IncidenceSubmitter(view.getContext());
        this.submitter.setView(this);
    }

    // Returns the last answer matching the field id, or null
    private GenericFieldAnswer findAnswerByFieldId(ArrayList<GenericFieldAnswer> answers, String id) {
        GenericFieldAnswer result = null;
        for (GenericFieldAnswer answer: answers) {
            if (id.equals(answer.getFieldId())) {
                result = answer;
            }
        }

        return result;
    }

    private String getCurrentDate() {
        return DateUtils.formatDate(Calendar.getInstance().getTime(), StringDecoder.decode(-333282331266493L));
    }

    @Override
    public void onContinue() {
        if (session != null) {
            view.showNextStep();
        }
    }

    @Override
    public ArrayList<GenericField> getDateFields() {
        ArrayList<GenericField> formFields = new ArrayList<>();
        // The only date field is bounded from today up to getLimitDate.
        formFields.add(new GenericField(StringDecoder.decode(-333020338261437L), StringDecoder.decode(-333063287934397L), 0, 0, getCurrentDate(), getLimitDate()));
        return formFields;
    }

    @Override
    public ArrayList<GenericField> getIncidenceFields() {
        ArrayList<GenericField> formFields = new ArrayList<>();
        // Only incidences of type 3 become fields, each keyed by its id converted to a string.
        for (WorkingHourIncidence incidence: session.getWorkingHours().getIncidences()) {
            if (incidence.getType() == 3) {
                formFields.add(new GenericField(String.valueOf(incidence.getId()), incidence.getName(), 0, 0, StringDecoder.decode(-333067582901693L), StringDecoder.decode(-333071877868989L)));
            }
        }
        return formFields;
    }

    @Override
    public String getPlannedHoursText() {
        // The configured duration is a string parsed as an int, so a non-numeric or null value
        // throws here.
        String timeDuration = DateUtils.formatDuration(Integer.parseInt(session.getWorkingHours().getPlannedHoursConfig().getPlannedIntervalTimeDuration()));
        String timeStart = session.getWorkingHours().getPlannedHoursConfig().getPlannedIntervalTimeStart();
        String timeEnd = session.getWorkingHours().getPlannedHoursConfig().getPlannedIntervalTimeEnd();

        return StringUtils.translate(StringDecoder.decode(-332723985518013L))
                + StringDecoder.decode(-332865719438781L)
                + AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-332878604340669L)), timeDuration, timeStart, timeEnd);
    }

    @Override
    public void onSubmit() {
        GenericFormValidation formValidation = view.getFormValidation();

        String errores = formValidation.getErrors();
        ArrayList<GenericFieldAnswer> genericFieldAnswers = formValidation.getGenericFieldAnswers();

        // Null or empty error text means the form passed validation.
        if (TextUtils.isEmpty(errores)) {
            GenericFieldAnswer fechaAnswer = findAnswerByFieldId(genericFieldAnswers, StringDecoder.decode(-333076172836285L));
            GenericFieldAnswer horaInicioAnswer = findAnswerByFieldId(genericFieldAnswers, StringDecoder.decode(-333119122509245L));
            GenericFieldAnswer horaFinAnswer = findAnswerByFieldId(genericFieldAnswers, StringDecoder.decode(-333162072182205L));
            GenericFieldAnswer razonAnswer = findAnswerByFieldId(genericFieldAnswers, StringDecoder.decode(-333205021855165L));

            // Every looked-up answer is dereferenced, so a missing one throws
            // NullPointerException. The end argument is the answer's option id, while the other
            // three use the answer's value.
            submitter.submit(fechaAnswer.getValue(), horaInicioAnswer.getValue(), horaFinAnswer.getOptionId(), razonAnswer.getValue());
        }
        else {
            // When validation fails nothing is submitted; the error text is shown in a dialog
            // instead.
            view.showDialog(StringUtils.translate(StringDecoder.decode(-333247971528125L)), errores);
        }
    }

    public String getLimitDate() {
        Calendar calendar = Calendar.getInstance();
        // The limit is today plus (limit days − 1). With 7 limit days it is today plus 6 days;
        // with 1 it is today itself.
        calendar.add(Calendar.DAY_OF_MONTH, session.getWorkingHours().getPlannedHoursConfig().getPlannedLimitDays()-1);
        return DateUtils.formatDate(calendar.getTime(), StringDecoder.decode(-333368230612413L));
    }

    @Override
    public void onSubmitted(String message) {
        view.showToast(message);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A null bundle leaves the current session unchanged.
            session = (MainNavigationTarget) savedInstanceState.getSerializable(StringDecoder.decode(-332633791204797L));
        }
    }

    /**
     * This callback and the two below come from the submitter and pass straight through to the
     * screen.
     */
    @Override
    public void onSaveSuccess() {
        view.onSaveSuccess();
    }

    @Override
    public void errorService(HappyException e) {
        view.errorService(e);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

}
