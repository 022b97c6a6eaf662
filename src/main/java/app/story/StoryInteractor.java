/*
 * Sends a story draft to the service. sendStory reads the current session and builds a request URL
 * from the session id, draft, notify flag, invited coworkers, event date and device details. It
 * then shows loading on the attached view and runs CoworkerRequest with itself as the callback.
 * Request results come back through failureCall and onStoryLoaded, which pass them on to the view
 * set by attachView.
 */
package app.story;

import android.content.Context;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.UserSession;
import app.navigation.AppDatabase;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import requests.CoworkerRequest;

import strings.StringDecoder;

import java.util.ArrayList;

import post.draft.PostDraft;

public class StoryInteractor implements StoryInteractorApi, CoworkerRequest.Callback {

    private static final String DEFAULT_TEXT = StringDecoder.decode(-517656687349181L);
    private final AppDatabase model;

    private final Context context;
    private StoryLoadingView view;

    public StoryInteractor(Context context) {

        this.context = context;
        // The database handle is fetched once here, with the context passed to the constructor.
        this.model = AppDatabase.getInstance(this.context);
    }
    @Override
    public void sendStory(String idPost, PostDraft postDraft, boolean notify, ArrayList<Coworker> invitedCoworkers, int idEventDate) {

        UserSession currentSession = this.getUserData();

        // With no session nothing is sent and no loading is shown, so the view gets no callback at
        // all.
        if (currentSession != null) {

            String requestUrl = UrlBuilder.build(
                    currentSession.getSessionId(),
                    idPost,
                    postDraft,
                    notify,
                    invitedCoworkers,
                    idEventDate,
                    DeviceInfo.getDeviceId(this.context),
                    DeviceInfo.getAppVersion(this.context));

            // The loading call is skipped when no view is attached, but the request still runs.
            if (this.view != null) {

                this.view.startLoading(StringUtils.translate(StringDecoder.decode(-517497773559229L)), false);
            }
            CoworkerRequest.execute(requestUrl, this);
        }
    }

    @Override
    public void failureCall(HappyException happyException) {

        // Reports the error before ending the loading state; without a view the failure is
        // dropped.
        if (this.view != null) {

            this.view.errorService(happyException);
            this.view.finishLoading();
        }
    }

    @Override
    public void attachView(StoryLoadingView view) {

        this.view = view;
    }

    @Override
    public UserSession getUserData() {

        return UserSession.getInstance(this.context);
    }

    /**
     * Calls the view without a null check, so attachView must have been called before a success
     * arrives.
     */
    @Override
    public void onStoryLoaded(Story story) {

        this.view.onStoryPublished();
    }
}
