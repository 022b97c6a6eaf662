/*
 * Sends one request per call through BundleSender and reports the outcome to an attached ListView
 * through its loading methods. The URL is built from the UserSession instance and device
 * information, and this object is its own result callback. Every view call is null-guarded, so
 * results arriving while no view is attached have no effect.
 */
package app.presenter2;

import android.content.Context;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.api.BundleSender;
import app.model3.UserSession;
import app.navigation.AppDatabase;

public class RequestPresenter implements Presenter, BundleSender.BundleSenderCallback {
    private final Context context;
    private final AppDatabase preferences;
    private ListView view;

    public RequestPresenter(Context context) {
        this.context = context;
        preferences = AppDatabase.getInstance(context);
    }

    @Override
    public void sendRequest(String endpoint) {
        // The session is looked up on every call rather than held in a field.
        UserSession session = UserSession.getInstance(context);
        String strUrl = UrlBuilder.buildRequestUrl(session.getSessionId(), endpoint, session.getId(), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

        if (view != null) {
            // hideLoading runs before the fetch is issued, while the outcome later triggers either
            // showLoading then finishLoading, or finishLoading alone on failure.
            view.hideLoading();
        }
        // Passing this as the callback routes the result into failureCall or onBundleReceived, and
        // the second argument is null.
        BundleSender.fetch(strUrl, null, this);
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.finishLoading();
        }
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        if (view != null) {
            view.showLoading();
            view.finishLoading();
        }
    }

    @Override
    public void setView(ListView view) {
        this.view = view;
    }
}
