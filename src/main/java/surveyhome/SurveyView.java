package surveyhome;

import android.content.Context;

/**
 * The survey host screen; implemented by SurveyActivity.
 */
public interface SurveyView {

    /** Shows the survey in the screen's container. */
    void showSurvey(String id, boolean enableEmergency, String helpText, String title);

    /** Offers to refresh the survey or to be reminded later. */
    void showOptions(String surveyTitle);

    /** Shows a blocking progress message. */
    void showToast(String message);

    void finishLoading();

    void close();

    Context getContext();
}
