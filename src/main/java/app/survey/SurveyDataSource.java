/*
 * Declares what the survey presenter needs from its data side: loading and parsing a survey,
 * sending page, answer and detail requests, and saving answers, timestamps, drafts and cached
 * values. It also gives access to the database and the user session. Results of the asynchronous
 * requests are reported to the SurveyView passed to setView.
 */
package app.survey;

import com.valtevel.woworker.beans.Document;

import app.navigation.AppDatabase;

import app.model3.Survey;
import app.model3.UserSession;

import autoplay.AutoplayState;

public interface SurveyDataSource
{
    void setView(SurveyView view);

    Survey parseSurvey(String id);

    void loadSurvey(String id, String userId, boolean refresh, String env, String mode);

    void removePostponedSurvey(String id);

    void saveSurveyAnswers(String answers, String id);

    void saveSurveyTimestamp(String id);

    void requestSurveyAnswer(String id, int page, String answer, int type);

    void requestSurveyDetail(String id, String userId);

    void requestSurveyPage(String id, int page, int type);

    AppDatabase getDataBase();

    UserSession getUserData();

    void saveSurveyValue(String answers, String id);

    AutoplayState getSurveyInfo();

    void downloadDocument(Document document);

    void saveUserDraft(String userId);

    String getStoredUserId();

    String getCachedValue(String id);
}
