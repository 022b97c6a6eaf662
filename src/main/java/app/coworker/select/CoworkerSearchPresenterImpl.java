/*
 * Builds service URLs from the current session, device language and app version, fires the
 * matching request, and routes its callbacks to the attached CoworkerSearchView. Each request
 * method does nothing without a session, and each callback does nothing without an attached view.
 * searchCoworkers, submitRequest and loadCoworkers start a translated loader before sending;
 * searchByText does so only on request, and loadNextPage never does. Results and errors reach the
 * view before finishLoading, except in onCoworkersReady and onNetworkError, which end loading
 * first.
 */
package app.coworker.select;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.data.ServiceResponse;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import post.draft.PostDraft;
import requests.CoworkerInviteRequest;
import requests.CoworkerLoadRequest;
import requests.CoworkerRequest;
import requests.CoworkerSearchRequest;
import requests.StoryRequest;
import strings.StringDecoder;

import java.util.ArrayList;

public class CoworkerSearchPresenterImpl implements CoworkerSearchPresenter,
    CoworkerSearchRequest.Callback,
    CoworkerRequest.Callback,
    CoworkerLoadRequest.Callback,
    StoryRequest.Callback,
    CoworkerInviteRequest.Callback
{
    private final Context context;
    private CoworkerSearchView view;
    private final AppDatabase database;

    private static final String CONSTANT_TEXT = StringDecoder.decode(-523751245942205L);

    /**
     * No view is attached here; results are dropped until attachView runs.
     */
    public CoworkerSearchPresenterImpl(Context context) {
        this.context = context;
        database = AppDatabase.getInstance(context);
    }

    @Override
    public void onFailure(HappyException happyException) {
        // Request failures share failureCall, so every failure is reported the same way.
        failureCall(happyException);
    }

    @Override
    public void failureCall(HappyException happyException) {
        if (view != null) {
            // The error is shown before the loader is ended.
            view.errorService(happyException);
            view.finishLoading();
        }
    }

    @Override
    public void searchCoworkers(
        String q,
        PostDraft draft,
        boolean canSendEmpty,
        ArrayList<Coworker> selectedCoworkers
    ) {
        // Without a session the call does nothing at all: no URL, no loader and no request.
        UserSession session = getUserData();

        if (session != null) {
            String url = UrlBuilder.searchCoworkersUrl(
                session.getSessionId(),
                q,
                draft,
                canSendEmpty,
                selectedCoworkers,
                0,
                DeviceInfo.getDeviceLanguage(context),
                DeviceInfo.getAppVersion(context));

            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-523356108950973L)), false);
            }

            CoworkerRequest.execute(url, this);
        }
    }

    @Override
    public void onCoworkersLoaded(ArrayList<Coworker> coworkers) {
        if (view != null) {
            // Rows are delivered before loading ends; the controller's showCoworkers then calls
            // loadCoworkers, which starts another loader.
            view.showCoworkers(coworkers);
            view.finishLoading();
        }
    }

    @Override
    public void loadNextPage(int lastIndex, int pageSize, ArrayList<Coworker> selectedCoworkers) {
        // Unlike the other requests this one shows no loader, so page loading stays silent.
        UserSession session = getUserData();

        if (session != null) {
            String url = UrlBuilder.nextPageUrl(
                session.getSessionId(),
                lastIndex,
                pageSize,
                selectedCoworkers,
                DeviceInfo.getDeviceLanguage(context),
                DeviceInfo.getAppVersion(context));

            CoworkerSearchRequest.execute(url, this);
        }
    }

    /**
     * The coworkers of the page were loaded: the picker goes on with them.
     */
    @Override
    public void onCoworkersReady(ArrayList<Coworker> coworkers) {
        if (view != null) {
            // Loading ends first because the controller may start searchCoworkers from this
            // callback, and that call opens its own loader, which must stay open.
            view.finishLoading();
            view.onCoworkersReady(coworkers);
        }
    }

    @Override
    public void onNetworkError(ServiceResponse response) {
        if (view != null) {
            // Loading ends before the view's network-error handling redraws the screen.
            view.finishLoading();
            view.showNetworkError();
        }
    }

    @Override
    public void submitRequest(String coworkerId, int lastIndex, int pageSize, int requestMode) {
        UserSession session = getUserData();

        if (session != null) {
            String url = UrlBuilder.coworkerRequestUrl(
                session.getSessionId(),
                coworkerId,
                lastIndex,
                pageSize,
                requestMode,
                DeviceInfo.getDeviceLanguage(context),
                DeviceInfo.getAppVersion(context));

            // The coworker id travels with the request in this bundle; onResponse receives a
            // bundle but only ends loading.
            Bundle params = new Bundle();

            params.putString(StringDecoder.decode(-523429123395005L), coworkerId);

            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-523497842871741L)), false);
            }

            CoworkerInviteRequest.execute(url, params, this);
        }
    }

    @Override
    public void loadCoworkers(int index, int pageSize) {
        UserSession session = getUserData();

        if (session != null) {
            String url = UrlBuilder.coworkersUrl(
                session.getSessionId(),
                index,
                pageSize,
                DeviceInfo.getDeviceLanguage(context),
                DeviceInfo.getAppVersion(context));

            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-523545087511997L)), false);
            }

            CoworkerLoadRequest.execute(url, this);
        }
    }

    @Override
    public void searchByText(int index, String q, boolean showLoader) {
        UserSession session = getUserData();

        if (session != null) {
            String url = UrlBuilder.textSearchUrl(
                session.getSessionId(),
                index,
                q,
                DeviceInfo.getDeviceLanguage(context),
                DeviceInfo.getAppVersion(context));

            // The loader is optional here; the controller's as-you-type search passes false.
            if (view != null && showLoader) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-523394763656637L)), false);
            }

            StoryRequest.execute(url, this);
        }
    }

    @Override
    public void attachView(CoworkerSearchView view) {
        // Replaces any earlier view; a null view silences every callback.
        this.view = view;
    }

    @Override
    public void onIdsLoaded(ArrayList<String> ids) {
        if (view != null) {
            // The ids reach the view before loading ends, so the controller rebuilds its adapter
            // with them first.
            view.setSelectedIds(ids);
            view.finishLoading();
        }
    }

    @Override
    public void onStoryLoaded(Story story) {
        if (view != null) {
            view.showStory(story);
            view.finishLoading();
        }
    }

    @Override
    public void onResponse(ServiceResponse serviceResponse, Bundle bundle) {
        if (view != null) {
            view.finishLoading();
        }
    }

    @Override
    public UserSession getUserData() {
        // Each request reads the session again here and skips sending when it is null.
        return UserSession.getInstance(context);
    }
}
