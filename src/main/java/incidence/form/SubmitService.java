package incidence.form;

/**
 * Sends an incidence's date, times and reason, reporting back to the view given to setView.
 */
public interface SubmitService {

    void submit(String date, String startDate, String endDate, String reason);
    void setView(IncidenceFormView view);

}
