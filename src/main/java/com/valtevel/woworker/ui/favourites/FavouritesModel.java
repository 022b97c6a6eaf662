/*
 * Sends the favourites screen's server requests. refresh builds the favourites URL from the stored
 * session and device data and loads it with ItemLoader, and showMessage builds a delete URL and
 * sends it with ResourceSender. Results come back through the loader and sender callbacks and go
 * to the attached FavouritesView, so attachView must run before a request for its result to be
 * shown. After a delete, showEmpty makes the view request a fresh refresh.
 */
package com.valtevel.woworker.ui.favourites;

import android.content.Context;
import android.os.Bundle;

import app.favourites.FavouritesPresenter;
import app.favourites.FavouritesView;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;

import app.data.ServiceResponse;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.ItemLoader;
import app.api.ResourceSender;

import app.model3.UserSession;
import app.model3.VoteInfo;

class FavouritesModel implements FavouritesPresenter, ItemLoader.ItemCallback, ResourceSender
        .ResourceSenderCallback {
    private final Context context;
    /**
     * Set by attachView. Every callback checks it for null, so a response arriving with no view
     * attached is dropped.
     */
    private FavouritesView presenter;
    private final AppDatabase storage;

    public FavouritesModel(Context context) {
        this.context = context;
        this.storage = AppDatabase.getInstance(context);
    }


    @Override
    public void onResourceSent(ServiceResponse result, Bundle args) {
        // showEmpty makes the view call refresh, which sets the LOADING message, and then
        // finishLoading closes the progress dialog.
        if (this.presenter != null) {
            this.presenter.showEmpty();
            this.presenter.finishLoading();
        }
    }

    @Override
    public void showMessage(String id, int type) {
        UserSession session = getUserData();

        // With no session, no request is sent and no progress message appears. refresh follows the
        // same rule.
        if (session != null) {
            String url = UrlBuilder.buildDeleteFavouriteUrl(session.getSessionId(), id, type, DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

            if (this.presenter != null) {
                this.presenter.showText(StringUtils.translate("DELETING"));
            }

            ResourceSender.fetch(url, null, this);
        }
    }

    @Override
    public void refresh() {
        UserSession session = getUserData();

        if (session != null) {
            String url = UrlBuilder.buildFavouritesUrl(session.getSessionId(), DeviceInfo.getDeviceId(context), DeviceInfo.getAppVersion(context));

            if (this.presenter != null) {
                this.presenter.showText(StringUtils.translate("LOADING"));
            }

            // The parsed result arrives in onItem.
            ItemLoader.loadItem(url, this);
        }
    }

    @Override
    public void failureCall(HappyException e) {
        // Closes the progress dialog before the screen handles the exception.
        if(this.presenter != null) {
            this.presenter.finishLoading();
            this.presenter.errorService(e);
        }
    }

    @Override
    public void onItem(VoteInfo item) {
        if (this.presenter != null) {
            // Hands the list to the view, which rebuilds the groups, and then closes the progress
            // dialog.
            this.presenter.showFavourites(item.getFavourites());
            this.presenter.finishLoading();
        }
    }

    @Override
    public void attachView(FavouritesView view) {
        this.presenter = view;
    }

    @Override
    public UserSession getUserData() {
        return UserSession.getInstance(context);
    }
}
