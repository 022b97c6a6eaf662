/*
 * A model that loads award data for a request key through ChatService and caches the raw response
 * in AppDatabase under a preference key derived from that same key. loadAwards builds the request
 * URL from the session id, key, app version and device id, and shows a loading message only when
 * nothing is cached and a presenter is attached. It then sends the key in a Bundle cookie.
 * onChatLoaded reads the key back from the cookie, hands the parsed response to the presenter,
 * stores the raw text and ends loading, while failureCall forwards errors. setPresenter must be
 * called before results arrive, since both callbacks do nothing while the presenter is null.
 */
package com.valtevel.woworker.ui.profile.awards.awards_list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import awards.AwardsListModel;
import awardslist.AwardsListPresenter;

import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import app.model3.AwardTypesResponse;
import app.model3.UserSession;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import areaservice.ChatService;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

class AwardsListModelImpl implements AwardsListModel, ChatService.ChatCallback {

    private static final String TAG = StringDecoder.decode(-317017290116541L);
    private final Context context;
    private final AppDatabase localStore;

    /**
     * The presenter, which is null until setPresenter; both callbacks check it before doing
     * anything.
     */
    private AwardsListPresenter view;

    public AwardsListModelImpl(final Context context) {
        this.context = context;
        localStore = AppDatabase.getInstance(context);
    }

    //region ChatCallback

    @Override
    public void onChatLoaded(final AwardTypesResponse response, final Bundle cookie, final String data) {
        // With no presenter attached, the response is dropped and not cached either.
        if (view != null) {
            view.onDataLoaded(response);

            // Reads the key under the same decoded name that loadAwards used, so the cache entry
            // matches the original request.
            final String key = cookie.getString(StringDecoder.decode(-316948570639805L));
            localStore.saveValue(PreferenceKeys.fromKey(key), data);
            view.finishLoading();
        }
    }

    //endregion

    @Override
    public void loadAwards(final String key) {
        final UserSession userData = getUserData();

        // Without a session, no request is made and no callback follows.
        if (userData != null) {
            //Se construye la URL de la petición
            final String url = UrlBuilder.buildUrl(
                    userData.getSessionId(),
                    key,
                    DeviceInfo.getAppVersion(context),
                    DeviceInfo.getDeviceId(context));

            //Se revisa si hay una respuesta guardada
            final String cached = localStore.loadValue(PreferenceKeys.fromKey(key));

            //Si la petición NO tiene respuesta y la UI está activa, se muestra el mensaje
            if (view != null && TextUtils.isEmpty(cached)) {
                final String message = StringUtils.translate(StringDecoder.decode(-316914210901437L));
                view.startLoading(message, false);
            }

            final Bundle cookie = new Bundle();
            // The cookie travels with the request and tells onChatLoaded which key the response
            // belongs to.
            cookie.putString(StringDecoder.decode(-316948570639805L), key);
            ChatService.fetchChat(url, cookie, this);
        }
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }

    @Override
    public void failureCall(final HappyException happyException) {
        if (view != null) {
            view.errorService(happyException);
            view.finishLoading();
        }
    }

    @Override
    public void setPresenter(final AwardsListPresenter view) {
        this.view = view;
    }
}
