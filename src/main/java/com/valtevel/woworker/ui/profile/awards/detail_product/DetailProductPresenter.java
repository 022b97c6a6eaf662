package com.valtevel.woworker.ui.profile.awards.detail_product;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.exceptions.HappyException;

/**
 * Presenter of the product detail screen: the screen asks it for the coin and points and hands it
 * the buy click; the purchase model reports loading, errors and the finished purchase to it.
 */
interface DetailProductPresenter {

    /** Called when the server has accepted the purchase. */
    void onPurchaseDone();

    Coin getCoin();

    int getPoints();

    /** Called when the user confirmed the purchase. */
    void onBuyClicked();

    void errorService(HappyException exception);

    void finishLoading();

    void startLoading(String message, boolean actionAvailable);
}
