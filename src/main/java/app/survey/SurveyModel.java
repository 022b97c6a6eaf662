/*
 * Implements SurveyDataSource by building request URLs from the session id, the survey arguments,
 * the device id and the app version, then starting the matching fetcher or sender. Survey data is
 * kept in AppDatabase under per-user keys. The model is also the callback target of those fetchers
 * and senders, and forwards each result to the SurveyView set through setView. Every request that
 * builds a URL is sent only when UserSession.getInstance returns a session; otherwise the call
 * does nothing. The Bundle given to a sender carries the request type, which the matching callback
 * reads back and passes on as setCurrentPage.
 */
package app.survey;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import base.BasePresenter;

import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import java.util.Calendar;

import app.data.ServiceResponse;

import api.parser.DeviceInfo;
import api.parser.DocumentDownloadTask;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.AnswerSender;
import app.api.ResourceSender;

import app.model3.Survey;
import app.model3.UserSession;

import autoplay.AutoplayState;

import strings.StringDecoder;

import app.fetch.SurveyDetailFetcher;
import app.fetch.SurveyFetcher;

public class SurveyModel implements SurveyDataSource, SurveyFetcher.SurveyFetchCallback, SurveyDetailFetcher.SurveyDetailCallback, BasePresenter, ResourceSender.ResourceSenderCallback, AnswerSender.AnswerSenderCallback
{
    /**
     * Used for the database, the session and the device id and version lookups.
     */
    private final Context context;
    private final AppDatabase database;
    /**
     * Receives every callback; onResourceSent, onAnswersLoaded and failureCall do nothing when it
     * is null.
     */
    private SurveyView view;

    public SurveyModel(Context context)
    {
        this.context = context;
        this.database = AppDatabase.getInstance(context);
    }

    @Override
    public void onResourceSent(ServiceResponse response, Bundle bundle)
    {
        if (view != null)
        {
            // Reads back, under the key requestSurveyPage used, the request type that was sent,
            // and reports it as the current page.
            int pageCurrent = bundle.getInt(StringDecoder.decode(-368956329627069L));
            view.setCurrentPage(pageCurrent);
            view.finishLoading();
        }
    }

    @Override
    public void onAnswersLoaded(ServiceResponse response, Bundle bundle)
    {
        if (view != null)
        {
            // Same pattern, with the key requestSurveyAnswer stored the request type under.
            view.setCurrentPage(bundle.getInt(StringDecoder.decode(-368861840346557L)));
            view.finishLoading();
        }
    }

    @Override
    public void onSurveyFetched(Survey survey, String rawResponse, String cachedResponse)
    {
        // Loading ends before the response is checked, so it also ends for unchanged or empty
        // responses.
        view.finishLoading();
        // The view is updated only when the response is non-empty, differs from the cached copy
        // that loadSurvey passed to the fetcher, and parsed to a survey; an unchanged response
        // leaves the view as it is.
        if (!TextUtils.isEmpty(rawResponse) && !rawResponse.equals(cachedResponse) && survey != null)
        {
            // Status 1 goes to onSurveyLoaded; any other status reports the survey's message as an
            // error.
            if (survey.getStatus() == 1)
            {
                view.onSurveyLoaded(survey, rawResponse);
            } else
            {
                view.showError(survey.getMsg());
            }
        }
    }

    @Override
    public String getStoredUserId()
    {
        // This default is returned when there is no session; with a session, the value stored
        // under the session id replaces it, even if that lookup yields null.
        String userId = StringDecoder.decode(-368784530935229L);
        UserSession session = getUserData();
        if (session != null)
        {
            userId = database.getByKey(session.getId());
        }
        return userId;
    }

    @Override
    public void saveUserDraft(String userId)
    {
        UserSession session = getUserData();
        if (session != null)
        {
            // Keyed by the session id, so each user keeps a single draft value that later saves
            // overwrite.
            database.saveValue(PreferenceKeys.draftKey(session.getId()), userId);
        }
    }

    @Override
    public void downloadDocument(Document document)
    {
        // The download runs as a task bound to the view's activity, with this model passed as its
        // listener.
        new DocumentDownloadTask(view.getActivity(), document, this, 100).execute();
    }

    @Override
    public void onDocumentDeleted(Document document)
    {
    }

    @Override
    public void onDocumentOpened(Document document)
    {
    }

    @Override
    public AutoplayState getSurveyInfo()
    {
        String value = StringDecoder.decode(-368823185640893L);
        UserSession session = getUserData();
        if (session != null)
        {
            // Same fallback rule as getStoredUserId. AppUtils.parseAutoplayState receives the default
            // when there is no session.
            value = database.loadValue(PreferenceKeys.surveyInfoKey(session.getId()));
        }
        return AppUtils.parseAutoplayState(value);
    }

    @Override
    public void saveSurveyValue(String value, String key)
    {
        // Writes under the caller's key exactly as given, with no user scoping, unlike the other
        // save methods here.
        database.saveValue(key, value);
    }

    @Override
    public void failureCall(HappyException exception)
    {
        if (view != null)
        {
            // Loading is ended before the error is shown, so a failed request does not leave the
            // indicator running.
            view.finishLoading();
            view.errorService(exception);
        }
    }

    @Override
    public AppDatabase getDataBase()
    {
        return database;
    }

    @Override
    public UserSession getUserData()
    {
        // Looked up on every call, so each request uses the current session.
        return UserSession.getInstance(context);
    }

    @Override
    public void setView(SurveyView view)
    {
        this.view = view;
    }

    @Override
    public void showError(String error)
    {
        // Wraps the message in a HappyException so it takes the same errorService path as request
        // failures.
        view.errorService(new HappyException(error));
    }

    @Override
    public void requestSurveyPage(String surveyId, int pageIndex, int requestType)
    {
        UserSession session = getUserData();
        if (session != null)
        {
            String url = UrlBuilder.buildSurveyPageUrl(session.getSessionId(), surveyId, pageIndex, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            // The loading text is shown only if a view is attached; the request is sent either
            // way.
            if (view != null)
            {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-368917674921405L)), false);
            }
            Bundle extras = new Bundle();
            // The request type travels in the Bundle so that onResourceSent can hand it back; this
            // key must match the one read there.
            extras.putInt(StringDecoder.decode(-368956329627069L), requestType);
            ResourceSender.fetch(url, extras, this);
        }
    }

    @Override
    public void requestSurveyDetail(String surveyId, String userKey)
    {
        UserSession session = getUserData();
        if (session != null)
        {
            String url = UrlBuilder.buildSurveyDetailUrl(session.getSessionId(), surveyId, userKey, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            // Unlike the page and answer requests, no loading text is shown for the detail
            // request.
            SurveyDetailFetcher.fetch(url, this);
        }
    }

    @Override
    public void requestSurveyAnswer(String surveyId, int pageIndex, String value, int requestType)
    {
        UserSession session = getUserData();
        if (session != null)
        {
            String url = UrlBuilder.buildSurveyAnswerUrl(session.getSessionId(), surveyId, pageIndex, value, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            if (view != null)
            {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-368831775575485L)), false);
            }
            Bundle extras = new Bundle();
            // Same pattern as requestSurveyPage, but under the key that onAnswersLoaded reads.
            extras.putInt(StringDecoder.decode(-368861840346557L), requestType);
            AnswerSender.fetch(url, extras, this);
        }
    }

    @Override
    public void saveSurveyTimestamp(String surveyId)
    {
        UserSession session = getUserData();
        if (session != null)
        {
            // Stores the current epoch milliseconds as text per survey and user, so each call
            // overwrites the previous time for that pair.
            database.saveValue(PreferenceKeys.surveyTimestampKey(surveyId, session.getId()), String.valueOf(Calendar.getInstance().getTimeInMillis()));
        }
    }

    @Override
    public void saveSurveyAnswers(String rawResponse, String surveyId)
    {
        UserSession session = getUserData();
        if (session != null)
        {
            // The raw JSON goes under the same survey-and-user key that loadSurvey and parseSurvey
            // read, so a later start can show it before the network answers.
            database.saveValue(PreferenceKeys.surveyKey(surveyId, session.getId()), rawResponse);
        }
    }

    @Override
    public void removePostponedSurvey(String surveyId)
    {
        PostponeSurvey postpone = database.getPostponeSurvey();
        // The list is written back only when an entry with this id was actually removed.
        if (postpone.removeInfoSurveyById(surveyId))
        {
            database.savePostponeSurveys(postpone.getList());
        }
    }

    @Override
    public void loadSurvey(String surveyId, String userKey, boolean forceRefresh, String sourceName, String sourceId)
    {
        UserSession session = getUserData();
        if (session != null)
        {
            String url = UrlBuilder.buildSurveyUrl(session.getSessionId(), surveyId, userKey, sourceName, sourceId, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
            // The cached JSON is handed to the fetcher so that onSurveyFetched can compare it with
            // the new response.
            String cached = loadCachedSurvey(surveyId, session.getId());
            // The loading text appears only when nothing is cached yet or a refresh is forced. For
            // example, with a cached copy and forceRefresh false, the fetch runs without it.
            if (TextUtils.isEmpty(cached) || forceRefresh)
            {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-368788825902525L)), false);
            }
            SurveyFetcher.fetch(url, cached, this);
        }
    }

    private String loadCachedSurvey(String surveyId, String userId)
    {
        return database.loadValue(PreferenceKeys.surveyKey(surveyId, userId));
    }

    @Override
    public Survey parseSurvey(String surveyId)
    {
        Survey survey = null;
        UserSession session = getUserData();
        if (session != null)
        {
            // Reads the JSON saved by saveSurveyAnswers. The result is null when there is no
            // session or parsing fails, and a parse failure is also reported to the view.
            String json = database.loadValue(PreferenceKeys.surveyKey(surveyId, session.getId()));
            try
            {
                survey = ProfileParser.parseSurvey(json);
            } catch (HappyException exception)
            {
                view.errorService(exception);
            }
        }
        return survey;
    }

    @Override
    public String getCachedValue(String id)
    {
        // Keyed by the id alone, not by user.
        return database.loadValue(PreferenceKeys.cachedValueKey(id));
    }
}
