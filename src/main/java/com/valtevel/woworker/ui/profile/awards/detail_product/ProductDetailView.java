package com.valtevel.woworker.ui.profile.awards.detail_product;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

/**
 * Screen contract for the product detail; the loading calls come from LoadingView.
 */
interface ProductDetailView extends LoadingView {
    void showProduct(Coin coin, int points, ProductCatalog product);

    void showSuccess();

    void errorService(HappyException exception);
}
