/*
 * Fetches the user's coin balance and order history and pushes them to the attached view, using
 * per-user version strings kept in the app database to skip redundant updates. Each request sends
 * the stored version and the user id in a bundle; the matching callback delivers the catalog and
 * saves the new version only when the returned version differs. Every success or failure ends
 * loading, nothing is requested without a current user, and callbacks are dropped while no view is
 * set.
 */
package app.catalog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.model3.CoinCatalog;
import app.model3.UserSession;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import areaservice.DocumentService;
import areaservice.WallService;

class CatalogPresenterImpl implements CatalogPresenter, WallService.WallCallback, DocumentService.DocumentCallback {
    private final Context context;
    private final AppDatabase store;
    private CatalogView view;

    public CatalogPresenterImpl(Context context) {
        this.context = context;
        this.store = AppDatabase.getInstance(context);
    }

    @Override
    public void requestBalance() {
        UserSession user = getCurrentUser();
        if (user != null) {
            String url = UrlBuilder.balanceUrl(user.getSessionId(), DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            String version = store.loadValue(PreferenceKeys.balanceVersion(user.getId()));
            // The loading message appears only on first load, when no balance version is stored;
            // later refreshes update silently.
            if (view != null && TextUtils.isEmpty(version))
                view.startLoading(StringUtils.translate(StringDecoder.decode(-318353024945597L)), false);
            // Shadows the context field; the bundle travels with the request, so the callback
            // knows which version and user it belonged to.
            Bundle context = new Bundle();
            context.putString(StringDecoder.decode(-318387384683965L), version);
            context.putString(StringDecoder.decode(-318413154487741L), user.getId());
            DocumentService.fetchDocuments(url, context, this);
        }
    }

    /**
     * Returns the stored history version, or a decoded default when there is no current user.
     */
    @Override
    public String getFirstValue() {
        UserSession user = getCurrentUser();
        return user != null ? store.loadValue(PreferenceKeys.historyVersion(user.getId())) : StringDecoder.decode(-318249945730493L);
    }

    /**
     * Same as getFirstValue, but for the balance version.
     */
    @Override
    public String getSecondValue() {
        UserSession user = getCurrentUser();
        return user != null ? store.loadValue(PreferenceKeys.balanceVersion(user.getId())) : StringDecoder.decode(-318348729978301L);
    }

    @Override
    public void requestHistory() {
        UserSession user = getCurrentUser();
        if (user != null) {
            String url = UrlBuilder.historyUrl(user.getSessionId(), DeviceInfo.getLanguage(context), DeviceInfo.getAppVersion(context));
            String version = store.loadValue(PreferenceKeys.historyVersion(user.getId()));
            if ((view != null) && TextUtils.isEmpty(version))
                view.startLoading(StringUtils.translate(StringDecoder.decode(-318254240697789L)), false);
            Bundle context = new Bundle();
            context.putString(StringDecoder.decode(-318288600436157L), version);
            context.putString(StringDecoder.decode(-318314370239933L), user.getId());
            WallService.fetchWall(url, context, this);
        }
    }

    @Override
    public void failureCall(HappyException exception) {
        if (view != null) {
            view.errorService(exception);
            view.finishLoading();
        }
    }

    @Override
    public void onWallLoaded(CoinCatalog coinCatalog, Bundle extras, String dv) {
        if (view != null) {
            // If the stored version was "3" and the server returns "3", the view is not updated
            // and only loading ends; "4" delivers the orders and stores "4" for that user.
            if (!dv.equals(extras.getString(StringDecoder.decode(-318288600436157L)))) {
                view.onOrdersLoaded(coinCatalog);
                store.saveValue(PreferenceKeys.historyVersion(extras.getString(StringDecoder.decode(-318314370239933L))), dv);
            }
            view.finishLoading();
        }
    }

    @Override
    public void onDocumentsLoaded(CoinCatalog coinCatalog, Bundle extras, String dv) {
        if (view != null) {
            if (!dv.equals(extras.getString(StringDecoder.decode(-318387384683965L)))) {
                view.onProductsLoaded(coinCatalog);
                store.saveValue(PreferenceKeys.balanceVersion(extras.getString(StringDecoder.decode(-318413154487741L))), dv);
            }
            view.finishLoading();
        }
    }

    @Override
    public void setView(CatalogView catalogView) {
        this.view = catalogView;
    }

    public UserSession getCurrentUser() {
        return UserSession.getInstance(context);
    }
}
