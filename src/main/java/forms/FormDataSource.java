package forms;

import app.model2.PostData;
import app.model3.UserSession;

/**
 * Covers form loading, submission and per-user draft storage. Results reach the view given to
 * setView.
 */
public interface FormDataSource {

    /**
     * Load the form data from the server
     */
    void loadForm();

    /**
     * Read the answers the user has saved previously
     */
    PostData readSavedForm();

    /**
     * Sends the form answers to the server
     */
    void sendForm(String formId, PostData formAnswers);

    UserSession getUserData();

    void setView(FormView view);
}
