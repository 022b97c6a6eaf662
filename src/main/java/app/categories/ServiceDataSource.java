/*
 * Serves the category list from a cached response kept per user, and refreshes it over the network
 * on every load. loadData returns the parsed cache at once and sends the request with the cached
 * text in its metadata. ge compares the answer with that text and only stores and forwards it when
 * it has changed. Success and failure both end with finishLoading on the listener.
 */
package app.categories;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.CategoryList;
import app.model3.UserSession;
import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;
import network.NetworkClient;
import api.parser.DeviceInfo;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import strings.StringDecoder;

public class ServiceDataSource implements DataSource, NetworkClient.ServiceCallback {
    private final Context context;
    private final AppDatabase preferences;
    private DataCallback listener;

    public ServiceDataSource(Context context) {
        this.context = context;
        this.preferences = AppDatabase.getInstance(context);
    }

    @Override
    public CategoryList loadData(int type) {
        UserSession userSession = getSession();
        String user = StringDecoder.decode(-427221855964605L);
        String company = StringDecoder.decode(-427226150931901L);
        // A type other than -1 replaces the default company, but a session, when present,
        // overrides both user and company.
        if (type != -1) {
            company = String.valueOf(type);
        }
        if (userSession != null) {
            user = userSession.getSessionId();
            company = userSession.getCompany().getId();
        }
        CategoryList categoryList = new CategoryList();
        String value = preferences.loadValue(PreferenceKeys.categoriesKey(user));
        // A cached value that fails to parse is dropped, leaving the list empty. With no cache, a
        // translated message is shown and the request still goes out.
        if (!TextUtils.isEmpty(value)) {
            try {
                categoryList = ProfileParser.parseConfigDetails(value);
            } catch (HappyException e) {
            }
        } else {
            if (listener != null) {
                listener.showMessage(StringUtils.translate(StringDecoder.decode(-427230445899197L)));
            }
        }
        String url = UrlBuilder.categoriesUrl(user, company, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));
        Bundle metadata = new Bundle();
        // Carries the cached text so that ge can skip a response that has not changed.
        metadata.putString(StringDecoder.decode(-427264805637565L), value);
        NetworkClient.request(url, metadata, this);
        return categoryList;
    }

    @Override
    public void failureCall(HappyException error) {
        if (listener != null) {
            listener.errorService(error);
            listener.finishLoading();
        }
    }

    @Override
    public void ge(CategoryList model, Bundle metadata, String response) {
        if (listener != null) {
            // An empty cache makes any non-empty response count as changed. Without a listener, a
            // response is neither stored nor forwarded.
            if (!response.equals(metadata.getString(StringDecoder.decode(-427264805637565L)))) {
                UserSession user = getSession();
                String userId = StringDecoder.decode(-427316345245117L);
                if (user != null) {
                    userId = user.getSessionId();
                }
                // Saved under the same per-user key that loadData reads, with the decoded default
                // id when there is no session.
                preferences.saveValue(PreferenceKeys.categoriesKey(userId), response);
                listener.onDataLoaded(model);
            }
            listener.finishLoading();
        }
    }

    @Override
    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    public UserSession getSession() {
        return UserSession.getInstance(context);
    }

}
