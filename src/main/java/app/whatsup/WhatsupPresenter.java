/*
 * Connects a WhatsupView to stored data and the network. Survey postponements and the last-shown
 * timestamp go through AppDatabase, while flags and keys come from SecurePrefs, all tied to the
 * current UserSession. requestWhatsup loads an AppStatus through ItemDetailLoader with this
 * presenter as callback. onDetailLoaded then records the callback value and hands the data to the
 * view, and failures reach the view through errorService.
 */
package app.whatsup;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.beans.PostponeSurvey;
import com.valtevel.woworker.beans.PostponeSurveyInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api.ItemDetailLoader;
import app.data.SecurePrefs;
import app.model3.AppStatus;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import strings.StringDecoder;
import session2.LogoutPresenter;

import java.util.ArrayList;

class WhatsupPresenter implements WhatsupContract, ItemDetailLoader.ItemDetailCallback {

    private final Context context;
    /**
     * Set through setView. Loaded data and errors are dropped while it is null, and showDialog
     * reads it directly, so it must be set before showDialog is called.
     */
    private WhatsupView view;
    private final AppDatabase cache;

    public WhatsupPresenter(Context context) {
        this.context = context;
        this.cache = AppDatabase.getInstance( context );
    }

    @Override
    public void setView(WhatsupView view) {
        this.view = view;
    }

    @Override
    public PostponeSurvey getPostponeSurvey() {
        return this.cache.getPostponeSurvey();
    }

    @Override
    public void setPostponeSurveys(ArrayList<PostponeSurveyInfo> postponeSurveyInfoList) {
        this.cache.savePostponeSurveys(postponeSurveyInfoList);
    }

    @Override
    public boolean hasStoredFlag() {
        return SecurePrefs.getBooleanPref(context, StringDecoder.decode(-530459984858557L) );
    }


    @Override
    public String getStoredUserKey() {
        // Starts from a decoded default. When a session exists, it is replaced by the SecurePrefs
        // string stored under a decoded prefix plus the user id.
        String loginKey = StringDecoder.decode(-530339725774269L);
        UserSession userSession = getUserData();
        if (userSession != null) {
            loginKey = SecurePrefs.getStringPref(context,StringDecoder.decode(-487591916277181L) + userSession.getId());
        }
        return loginKey;
    }


    @Override
    public void saveTimestamp(long timestamp) {
        UserSession userSession = getUserData();
        if (userSession!=null) {
            // Uses the same per-user key that WhatsupLauncher.wasShownRecently reads, so saving a
            // timestamp restarts its one-hour window.
            this.cache.saveValue(
                    PreferenceKeys.lastWhatsupShownKey(userSession.getId()),
                    String.valueOf(timestamp)
            );
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void showDialog() {
        if (getUserData()!=null) {
            new LogoutPresenter(view.getActivity()).showSocialLoginDialog();
        }
    }

    @Override
    public void requestWhatsup() {
        // Does nothing without a session. Otherwise it builds the URL from the session id, the
        // login key stored by user id, and the device id and name; the outcome arrives in
        // onDetailLoaded or onDetailFailed.
        UserSession userSession = getUserData();
        if (userSession != null) {
            String loginKey = this.cache.getByKey(userSession.getId());
            ItemDetailLoader.loadItemDetail(
                    UrlBuilder.buildWhatsupUrl(userSession.getSessionId(), loginKey, DeviceInfo.getDeviceId(context), DeviceInfo.getDeviceName(context)),
                    null,
                    this
            );
        }
    }

    @Override
    public void onDetailLoaded(AppStatus appStatus, Bundle extra, String cacheCurrentCallBack) {
        // Results that arrive while no view is set are discarded. The callback value is saved per
        // user only when a session exists, but the data reaches the view either way.
        if (view != null)  {
            UserSession userSession = getUserData();
            if (userSession!=null) {

                this.cache.saveValue(
                        PreferenceKeys.currentCallbackKey(userSession.getId()),
                        cacheCurrentCallBack
                );

            }
            view.showWhatsupData(appStatus);
        }
    }

    @Override
    public void onDetailFailed(HappyException exception) {
        failureCall(exception);
    }

    @Override
    public void failureCall(HappyException happyException) {
        if (view!=null) {
            view.errorService(happyException);
        }
    }

}
