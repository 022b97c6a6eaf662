/*
 * Loads a user's legal history cache-first. loadLegalHistory parses the JSON last saved under a
 * per-user key and returns it at once, while also sending a request with this object as callback.
 * onSuccess or failureCall then report through the LegalHistoryListener, and a successful raw
 * response replaces the cached JSON so the next load starts from it. The listener must be set
 * before loading, since callbacks are dropped when there is none.
 */
package app.legal;

import android.content.Context;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.ApiRequest;

import app.model3.UserSession;

import app.mvp.SessionView;

import strings.StringDecoder;

public class LegalHistoryModel implements SessionView, ApiRequest.ApiCallback {

    private static final String TAG = StringDecoder.decode(-240906174664125L);
    private final Context context;
    private final AppDatabase session;
    private LegalHistoryListener listener;

    public LegalHistoryModel(Context context) {
        this.context = context;
        this.session = AppDatabase.getInstance(context);
    }

    @Override
    public void onSuccess(ArrayList<LegalHistory> history, String rawResponse) {
        // With no listener, the response is neither delivered nor cached.
        if (listener != null) {

            listener.onHistoryLoaded(history);

            UserSession userData = getUserData();
            if(userData != null) {
                String sessionKey = PreferenceKeys.legalHistoryKey(userData.getId());
                session.saveValue(sessionKey, rawResponse);
            }

            listener.finishLoading();
        }
    }

    /**
     * With no user session it returns an empty list and sends no request. The loaded flag only
     * decides whether startLoading is reported; the request is sent either way.
     */
    public ArrayList<LegalHistory> loadLegalHistory(boolean loaded) {
        UserSession userData = getUserData();
        ArrayList<LegalHistory> history = new ArrayList<>();
        if(userData != null) {
            String sessionKey = PreferenceKeys.legalHistoryKey(userData.getId());
            String jsonHistory = session.loadValue(sessionKey);
            // If the cache fails to parse, the error is logged and the list stays empty, so the
            // caller sees no history.
            try {
                history = ProfileParser.parseLegalHistory(jsonHistory);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-240571167215037L), StringDecoder.decode(-240674246430141L), e);
            }

            String url = UrlBuilder.buildLegalHistoryUrl(userData.getSessionId(), DeviceInfo.getAppVersion(context), DeviceInfo.getDeviceId(context));

            if (!loaded) {
                if (listener != null) {
                    String legalHistoryMsg = StringUtils.translate(StringDecoder.decode(-240721491070397L));
                    listener.startLoading(legalHistoryMsg, false);
                }
            }

            // The returned list is only the cached copy; fresh data reaches the listener through
            // onSuccess.
            ApiRequest.send(url, this);
        }

        return history;
    }

    @Override
    public void failureCall(HappyException error) {
        if (listener != null) {
            listener.errorService(error);
            listener.finishLoading();
        }
    }

    public void setListener(LegalHistoryListener listener) {
        this.listener = listener;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
