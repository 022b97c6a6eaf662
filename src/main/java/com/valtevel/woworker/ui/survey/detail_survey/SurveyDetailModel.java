/*
 * Stores and sends survey answer data for the current user. Question lists, accumulated elapsed
 * time, comments and saved answers are kept in AppDatabase, mostly under per-user keys from
 * PreferenceKeys, and answers are submitted through ServiceClient. Each method first fetches the
 * UserSession and, if there is none, does nothing or returns its default. attachView must be
 * called before saveAnswers, because the send path and both ServiceClient callbacks use the
 * attached view to start and stop loading and to report results.
 */
package com.valtevel.woworker.ui.survey.detail_survey;

import android.content.Context;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import com.google.gson.Gson;

import api.parser.DeviceInfo;
import api.parser.Strings;
import api.parser.UrlBuilder;

import app.model3.UserSession;
import app.mvp.questions.MultimediaView;
import app.mvp.questions.QuestionsPresenter;

import com.google.gson.reflect.TypeToken;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.Question;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import service.ServiceClient;

import app.data.ServiceResponse;

import java.util.ArrayList;

class SurveyDetailModel implements QuestionsPresenter, ServiceClient.Callback {

    private final Context context;
    private final AppDatabase storage;
    private MultimediaView view;

    public SurveyDetailModel(Context context) {
        this.context = context;
        storage = AppDatabase.getInstance(this.context);
    }

    @Override
    public String getComments() {

        // Default returned when no session exists; otherwise the value stored directly under the
        // user's id, not a PreferenceKeys key.
        String result = StringDecoder.decode(-363033569725885L);

        UserSession userData = getUserData();
        if(userData != null) {

            result = storage.getByKey(userData.getId());

        }

        return result;
    }

    @Override
    public void saveAnswers(String formId, String answerDate, ArrayList<Answer> answers, long elapsedTime, String comments, String signature) {

        UserSession userData = getUserData();
        if(userData != null) {

            // All answer data, together with the device id and app version, is encoded into the
            // request URL built by UrlBuilder.
            String url = UrlBuilder.buildAnswersUrl(
                    userData.getSessionId(),
                    formId,
                    answerDate,
                    answers,
                    elapsedTime,
                    comments,
                    signature,
                    DeviceInfo.getDeviceId(context),
                    DeviceInfo.getAppVersion(context));

            // The loading indicator starts before the call; successCall or failureCall dismisses
            // it.
            view.startLoading(Strings.translate(StringDecoder.decode(-363037864693181L)), false);
            ServiceClient.call(url, this);

        }
    }

    @Override
    public void deleteQuestion(String surveyId) {
        UserSession userData = getUserData();
        if(userData!=null) {
            storage.deleteByKey(PreferenceKeys.questionsKey(surveyId, userData.getId()));
        }
    }

    @Override
    public void showQuestions(ArrayList<Question> questions, String id) {
        UserSession userData = getUserData();
        if(userData!=null) {
            Gson parser = new Gson();
            String json = parser.toJson(questions);
            // Questions are saved as one JSON string under a key combining the survey id and the
            // user id; getQuestions reads the same key back.
            storage.saveValue(PreferenceKeys.questionsKey(id, userData.getId()), json);
        }
    }

    @Override
    public void setSignature(String id) {
        UserSession userData = getUserData();
        if(userData!=null) {
            // Removes the same surveyKey entry that getElapsedTime accumulates into, which
            // restarts that survey's timer.
            storage.deleteByKey(PreferenceKeys.surveyKey(id, userData.getId()));
        }
    }

    @Override
    public long getElapsedTime(String id, long elapsedTime) {
        UserSession userData = getUserData();
        if(userData!=null) {
            long previousElapsed = 0;
            // A missing or unparseable stored value leaves previousElapsed at 0.
            try {
                String elapsed = storage.loadValue(PreferenceKeys.surveyKey(id, getUserData().getId()));
                previousElapsed = Long.parseLong(elapsed);
            } catch (Exception e) {
                // No previous elapsed time
            }
            // Example: a stored "120" and an elapsedTime of 30 save "150" and return 150.
            elapsedTime += previousElapsed;
            storage.saveValue(PreferenceKeys.surveyKey(id, userData.getId()), String.valueOf(elapsedTime));
        }
        return elapsedTime;
    }

    @Override
    public void failureCall(HappyException exception) {

        view.finishLoading();

        if(view != null) {
            view.errorService(exception);
        }

    }

    @Override
    public ArrayList<Question> getQuestions(String id) {
        Gson parser = new Gson();
        UserSession userData = getUserData();
        ArrayList<Question> questions = new ArrayList<>();
        if(userData!=null) {
            String json = storage.loadValue(PreferenceKeys.questionsKey(id, userData.getId()));
            TypeToken<ArrayList<Question>> token = new TypeToken<ArrayList<Question>>() {
            };
            // The TypeToken keeps the generic element type so Gson builds Question objects rather
            // than plain maps.
            questions = parser.fromJson(json, token.getType());
        }
        return questions;
    }

    @Override
    public String getSavedValue(String id) {
        String result = StringDecoder.decode(-363072224431549L);
        UserSession userData = getUserData();
        if(userData!=null) {
            result = storage.loadValue(PreferenceKeys.answerKey(id, userData.getId()));
        }
        return result;
    }

    @Override
    public void successCall(ServiceResponse response) {

        view.finishLoading();

        // Only status 1 leads on to openGallery; any other status just stops loading.
        if(response.getStatus() == 1) {
            view.openGallery();
        }

    }

    @Override
    public void attachView(MultimediaView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        // The session is fetched on every call rather than held in a field.
        return UserSession.getInstance(context);
    }
}
