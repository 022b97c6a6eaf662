/*
 * Sends coworker and status actions for the current session and reports the outcome to an attached
 * CoworkerSearchView. Both request methods build the same action URL from the session id, action,
 * element id and device id and name, show a non-closable loading message, then hand off to
 * RecordUpdater or CoworkerActionSender. Replies arrive in onRecordUpdated, failureCall or
 * onNoResults, which update the view and end loading. setView must be called first; with no view
 * attached, replies are dropped.
 */
package app.coworkers;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.CoworkerActionSender;
import app.api.RecordUpdater;

import app.navigation.AppDatabase;

import app.model3.UserSession;

import strings.StringDecoder;

class CoworkerPresenter implements CoworkerPresenterContract, CoworkerActionSender.Callback, RecordUpdater.RecordUpdateCallback {

    private static final String logTag = StringDecoder.decode(-331628768857533L);

    private final Context context;
    private final AppDatabase session;
    private CoworkerSearchView view;

    public CoworkerPresenter(Context context) {
        this.context = context;
        session = AppDatabase.getInstance(context);
    }

    @Override
    public void requestCoworkerAction(String actionName, String elementId, Coworker coworker) {
        // With no session nothing is sent and no loading message appears.
        UserSession userdata = getUserData();
        if (userdata != null) {
            String url = UrlBuilder.buildCoworkerActionUrl(userdata.getSessionId(), actionName, elementId,
                    DeviceInfo.getDeviceId(context), DeviceInfo.getDeviceName(context));
            if (view != null) {
                String message = StringUtils.translate(StringDecoder.decode(-331482739969469L));
                view.startLoading(message, false);
            }
            // The coworker travels in the bundle under the same key onRecordUpdated reads, so the
            // reply can tell the view which coworker changed.
            Bundle args = new Bundle();
            args.putSerializable(StringDecoder.decode(-331517099707837L), coworker);
            RecordUpdater.updateRecord(url, args, this);
        }
    }

    /**
     * The reply arrives through the CoworkerActionSender callbacks below.
     */
    @Override
    public void requestStatusChange(String actionName, String elementId) {
        UserSession userdata = getUserData();
        if (userdata != null) {
            String url = UrlBuilder.buildCoworkerActionUrl(userdata.getSessionId(), actionName, elementId,
                    DeviceInfo.getDeviceId(context), DeviceInfo.getDeviceName(context));
            if (view != null) {
                String message = StringUtils.translate(StringDecoder.decode(-331555754413501L));
                view.startLoading(message, false);
            }
            CoworkerActionSender.send(url, this);
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    /**
     * The error is shown before loading ends; this path serves both request types.
     */
    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void onNoResults() {
        if (view != null) {
            view.onNoResults();
            view.finishLoading();
        }
    }

    @Override
    public void onRecordUpdated(Bundle extra) {
        if (view != null) {
            view.onCoworkerLoaded((Coworker) extra.getSerializable(StringDecoder.decode(-331517099707837L)));
            view.finishLoading();
        }
    }

    @Override
    public void setView(CoworkerSearchView view) {
        this.view = view;
    }
}
