package surveyhome;

import android.os.Bundle;
import android.text.TextUtils;

import api.parser.StringUtils;
import notification2.LocalNotificationScheduler;
import strings.StringDecoder;

/**
 * Shows the survey given by the launching intent. While the survey reports pending options, back
 * offers to refresh it or to be reminded in a while instead of closing.
 */
public class SurveyPresenterImpl implements SurveyPresenter {

    /** Survey id key, as the screens that open this one write it. */
    private static final String SURVEY_ID_KEY = StringDecoder.decode(-449942232960445L);
    private static final int SNOOZE_NOTIFICATION_ID = 2;

    private final SurveyView view;
    private String surveyId;
    private boolean fromNotification;
    private boolean pendingOptions;

    public SurveyPresenterImpl(SurveyView view) {
        this.view = view;
    }

    @Override
    public void init(Bundle extras) {
        if (extras == null) {
            return;
        }
        Object value = extras.get(SURVEY_ID_KEY);
        if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
            surveyId = String.valueOf(value);
        }
        fromNotification = extras.getBoolean("notification", false);
    }

    @Override
    public void start() {
        view.showSurvey(surveyId, fromNotification, null, null);
    }

    @Override
    public void onRefresh() {
        start();
    }

    @Override
    public void setPendingFlags(boolean pendingSurvey, boolean pendingDoc) {
        this.pendingOptions = pendingDoc;
    }

    @Override
    public boolean canExit() {
        return !pendingOptions;
    }

    @Override
    public void exit() {
        new LocalNotificationScheduler(view.getContext()).cancelNotification(SNOOZE_NOTIFICATION_ID, 0);
    }

    @Override
    public void goBack() {
        view.showOptions(surveyId);
    }

    @Override
    public void snooze(int delayMillis) {
        Bundle bundle = new Bundle();
        bundle.putString(SURVEY_ID_KEY, surveyId);
        new LocalNotificationScheduler(view.getContext()).scheduleNotification(
                surveyId, StringUtils.translate("INFO"), delayMillis, bundle, SNOOZE_NOTIFICATION_ID, 0);
        view.close();
    }
}
