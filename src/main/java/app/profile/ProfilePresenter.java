/*
 * Turns profile changes into network requests built from the current UserSession and relays their
 * results to an attached ProfileView. uploadFiles, updateUser, updateField and requestPage each
 * read the session first and do nothing when it is null; the last three also show a translated
 * message on the view before the request. Results come back through the fetcher, delete and upload
 * callbacks here, and each callback checks that a view is attached, so attachView should run
 * before any request.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api.DeleteRequest;
import app.api.RecordDetailFetcher;
import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import strings.StringDecoder;
import app.model3.UserData;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import images.ImageEntry;
import upload.UploadListener;
import upload.ImageUploader;

import java.util.ArrayList;

public class ProfilePresenter implements ProfileActions, RecordDetailFetcher.RecordDetailCallback, DeleteRequest.DeleteCallback, UploadListener {
    /**
     * uploadFiles casts this to Activity, so that method needs the presenter to be built with an
     * Activity; any other context type throws ClassCastException.
     */
    private final Context context;
    private final AppDatabase navigator;
    private ProfileView view;

    public ProfilePresenter(Context context) {
        this.context = context;
        this.navigator = AppDatabase.getInstance(context);
    }

    @Override
    public void uploadFiles(ArrayList<Uri> paths, ArrayList<String> media) {
        UserSession userData = getUserData();
        if (userData != null) {
            ImageUploader uploadManager = new ImageUploader((Activity) context, userData.getSessionId(), DeviceInfo.getBaseUrl(context), this);
            uploadManager.upload(paths, StringDecoder.decode(-268879296662973L), media, StringDecoder.decode(-268905066466749L), false);
        }
    }

    @Override
    public void attachView(ProfileView v) {
        this.view = v;
    }

    @Override
    public void updateUser(String avatar, String background, String background_small) {
        UserSession userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.profileUpdateUrl(userData.getSessionId(), null, avatar, null, null, background, null, background_small, DeviceInfo.getDeviceId(context), DeviceInfo.getLanguage(context));
            if (view != null) view.showMessage(StringUtils.translate(StringDecoder.decode(-268943721172413L)));
            RecordDetailFetcher.loadRecordDetail(url, this);
        }
    }

    /**
     * field fills the second slot of profileUpdateUrl and value the third. updateUser instead puts
     * its first argument in the third slot and its other two in the sixth and eighth slots,
     * leaving the rest null.
     */
    @Override
    public void updateField(String field, String value) {
        UserSession userData = getUserData();
        if (userData != null) {
            String url = UrlBuilder.profileUpdateUrl(userData.getSessionId(), field, value, null, null, null, null, null, DeviceInfo.getDeviceId(context), DeviceInfo.getLanguage(context));
            if (view != null) view.showMessage(StringUtils.translate(StringDecoder.decode(-269012440649149L)));
            RecordDetailFetcher.loadRecordDetail(url, this);
        }
    }

    @Override
    public void requestPage(String url, int identifier) {
        UserSession userData = getUserData();
        if (userData != null) {
            String url2 = UrlBuilder.requestUrl(userData.getSessionId(), url, identifier, DeviceInfo.getDeviceId(context), DeviceInfo.getLanguage(context));
            if (view != null) view.showMessage(StringUtils.translate(StringDecoder.decode(-268978080910781L)));
            // Sends the built URL through DeleteRequest with a null second argument. Success lands
            // in onDeleted, which ends loading and then calls onDone; failure lands in
            // failureCall, which only ends loading.
            DeleteRequest.delete(url2, null, this);
        }
    }

    @Override
    public void onDeleted(Bundle bundle) {
        if (view != null) {
            view.finishLoading();
            view.onDone();
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.finishLoading();
        }
    }

    @Override
    public void onRecordDetail(UserData userData, String body) {
        if (view != null) {
            view.finishLoading();
            // Caching and onUserSaved happen only with an attached view and a status of 1. The raw
            // response body is stored under the user's profile key, so any other status, or no
            // view, leaves the stored profile unchanged.
            if (userData != null && userData.getStatus() == 1) {
                navigator.saveValue(PreferenceKeys.profileKey(userData.getId()), body);
                view.onUserSaved(userData);
            }
        }
    }

    @Override
    public void onUploadProgress(long flags) {

    }

    @Override
    public void onUploadCompleted(ImageEntry entry) {
        if (view != null) {
            // Hands the view the URL that the upload entry's file reports.
            String uri = entry.getFile().getUrl();
            view.onImageUploaded(uri);
        }
    }

    @Override
    public void onRefresh() {
        if (view != null) {
            view.refresh();
        }
    }

    @Override
    public UserSession getUserData() {
        // Looked up on every call rather than cached, so each request uses the session that exists
        // at that moment.
        return UserSession.getInstance(context);
    }
}
