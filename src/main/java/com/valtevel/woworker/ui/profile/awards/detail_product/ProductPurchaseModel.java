package com.valtevel.woworker.ui.profile.awards.detail_product;

import android.content.Context;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.navigation.AppDatabase;

import app.model3.UserSession;

import app.data.ServiceResponse;

import areaservice.StatsService;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import static strings.StringDecoder.decode;

/**
 * Sends the purchase request and passes its outcome to the attached presenter. Every callback
 * checks the view first, so results that arrive with no view attached are dropped.
 */
class ProductPurchaseModel implements ProductPurchasePresenter, StatsService.StatsCallback {

    private final Context context;
    private DetailProductPresenter view;
    private final AppDatabase session;

    public ProductPurchaseModel(Context context) {
        this.context = context;
        session = AppDatabase.getInstance(context);
    }

    @Override
    public void buyProduct(int id) {
        UserSession session = getCart();
        // When getCart returns null, nothing is sent and no loading starts, so the caller never
        // gets a callback.
        if (session != null) {
            String buyUrl = UrlBuilder.buildBuyUrl(session.getSessionId(), id, DeviceInfo.getDeviceId(context), DeviceInfo.getPlatform(context));
            if (view != null) view.startLoading(StringUtils.translate(decode(-320113961536957L)), false);
            StatsService.fetchStats(buyUrl, this);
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
    public void onStatsLoaded(ServiceResponse r) {
        // Any response counts as a completed purchase; the response itself is not read.
        if (view != null) {
            view.onPurchaseDone();
            view.finishLoading();
        }
    }

    @Override
    public void attachView(DetailProductPresenter view) {
        this.view = view;
    }

    public UserSession getCart() {
        return UserSession.getInstance(context);
    }
}
