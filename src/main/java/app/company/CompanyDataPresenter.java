/*
 * Connects a GroupView to network calls and local storage for one group screen. getUserRelation,
 * uploadImage, deleteGroup and updateGroup do nothing without a UserSession. Otherwise they build
 * a request from its session id and device details and pass this object as the callback to a
 * fetcher, updater or UploadTask. Answers come back through the callback methods, which push data
 * into the view and close the loading indicator that deleteGroup or updateGroup opened. attachView
 * must run before any action, because onUploadResult, onRecord and uploadImage use the view
 * without a null check.
 */
package app.company;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import api.parser.StringUtils;
import api.parser.Logger;
import api.parser.UrlBuilder;
import parsing.ProfileParser;
import api.parser.DeviceInfo;

import app.api.RecordUpdater;
import app.api.CompanyAreaFetcher;
import app.api.RecordFetcher;

import app.model3.UserData;
import app.model3.UserSession;

import strings.StringDecoder;

import images.ImageEntry;

import upload.UploadTask;

class CompanyDataPresenter implements GroupInteractor, RecordFetcher.RecordCallback, RecordUpdater.RecordUpdateCallback, CompanyAreaFetcher.CompanyAreaCallback, UploadTask.UploadListener {

    private static final String TAG = StringDecoder.decode(-244513947192765L);
    private final Context context;
    /**
     * Key-value store from AppDatabase.getInstance; getUserRelation reads cached relations from it
     * and setUserData writes the session user to it.
     */
    private final AppDatabase preferences;
    private GroupView view;

    public CompanyDataPresenter(Context context) {
        this.context = context;
        preferences = AppDatabase.getInstance(context);
    }

    @Override
    public void onUploadResult(ImageEntry notification) {
        // Only an entry whose file has a URL reaches the view. The entry key decides whether the
        // URL goes to setName or setDescription, and any other key is ignored.
        if(notification.getFile() != null && notification.getFile().getUrl() != null){
            if(notification.getKey().equals(StringDecoder.decode(-244440932748733L))) view.setName(notification.getFile().getUrl());
            else if (notification.getKey().equals(StringDecoder.decode(-244479587454397L))) view.setDescription(notification.getFile().getUrl());
        }
    }

    @Override
    public void onRecord(UserData relation, String from) {
        // A relation without an id is dropped, so an empty load does not touch the view.
        if(relation != null && !TextUtils.isEmpty(relation.getId())) view.setUserRelation(relation);
    }

    @Override
    public void onUploadProgress(long count) {

    }

    /**
     * Answers at once from the cache and refreshes in the background. It returns the relation
     * stored under relationKey(userId), or null if none parses with an id, while RecordFetcher
     * loads the live profile and delivers it later through onRecord. With no session it returns a
     * new, empty UserData and loads nothing.
     */
    @Override
    public UserData getUserRelation(String userId) {
        UserData relation = new UserData();
        UserSession user = getUserData();

        if (user != null) {
            String json = preferences.loadValue(PreferenceKeys.relationKey(userId));

            // A parse failure is only logged; relation then stays the fresh object and is kept
            // only if it has an id.
            try {
                relation = ProfileParser.parseUserData(json);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-244264839089597L), StringDecoder.decode(-244367918304701L), e);
            }

            if(relation == null || TextUtils.isEmpty(relation.getId())) relation = null;

            String relation_url = UrlBuilder.profileUrl(userId, user.getSessionId(), DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            RecordFetcher.loadRecord(relation_url, this);
        }

        return relation;
    }

    @Override
    public void uploadImage(Uri mFileURI, String dir) {
        UserSession data = getUserData();
        if (data != null) {
            UploadTask upload = new UploadTask(view.getActivity(), this, data.getSessionId(), DeviceInfo.getDeviceId(context));
            upload.execute(mFileURI, StringDecoder.decode(-244415162944957L), dir);
        }
    }

    @Override
    public void setUserData(UserSession userData) {
        // userData must be non-null, since its id forms the storage key. The Gson JSON is stored
        // between two fixed strings.
        Gson gson = new Gson();
        String dataString = gson.toJson(userData);
        String userKey = PreferenceKeys.userKey(userData.getId());
        preferences.saveValue(userKey, StringDecoder.decode(-244080155495869L) + dataString + StringDecoder.decode(-244183234710973L));
    }

    /**
     * Sends a coworker action for the group through RecordUpdater. Success reaches
     * onRecordUpdated, which shows categories and stops the loading indicator started here.
     */
    @Override
    public void deleteGroup(String id) {
        UserSession user = getUserData();
        if (user != null) {
            String params = UrlBuilder.buildCoworkerActionUrl(user.getSessionId(), id, user.getId(), DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));

            if (view != null)
                view.startLoading(StringUtils.translate(StringDecoder.decode(-244226184383933L)), false);

            RecordUpdater.updateRecord(params, null, this);
        }
    }

    @Override
    public void updateGroup(String groupId, String title, String description, String bannerUrl, String topicIcon,
                            int priv, int interactive, int chat, int chat_history) {
        UserSession user = getUserData();
        if (user != null) {
            // The builder takes topicIcon before bannerUrl and takes groupId near the end, unlike
            // this method's parameter order. The result arrives in onCompanyArea.
            String update_url = UrlBuilder.buildUpdateGroupUrl(user.getSessionId(), title, description, topicIcon, bannerUrl, priv, interactive, chat, chat_history, groupId, DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));

            if (view != null)
                view.startLoading(StringUtils.translate(StringDecoder.decode(-244191824645565L)), false);

            CompanyAreaFetcher.loadCompanyArea(update_url, this);
        }
    }

    /**
     * Error path for the requests above: hands the error to the view and closes its loading
     * indicator. It is skipped when no view is attached.
     */
    @Override
    public void failureCall(HappyException error) {
        if (view != null) {
            view.errorService(error);
            view.finishLoading();
        }
    }

    @Override
    public void onRecordUpdated(Bundle params) {
        if(view != null){
            view.showCategories();
            view.finishLoading();
        }
    }

    @Override
    public void onCompanyArea(CompanyArea area) {
        if(view != null){
            view.setCompanyArea(area);
            view.finishLoading();
        }
    }

    @Override
    public void attachView(GroupView view) {
        this.view = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
