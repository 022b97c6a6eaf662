package surveyhome;

import android.os.Bundle;

/**
 * Presenter of the survey host screen: which survey to show, and whether the user may leave it.
 */
public interface SurveyPresenter {

    /** Reads the survey the screen was opened for; extras may be null. */
    void init(Bundle extras);

    /** Shows the survey. */
    void start();

    /** Shows the survey again. */
    void onRefresh();

    /** The survey reports whether it may be marked favourite and whether it has options. */
    void setPendingFlags(boolean pendingSurvey, boolean pendingDoc);

    /** Whether back may close the screen. */
    boolean canExit();

    /** The screen is closing. */
    void exit();

    /** Back was pressed while the screen may not close. */
    void goBack();

    /** Closes the survey and reminds the user after delayMillis. */
    void snooze(int delayMillis);
}
