package com.valtevel.woworker.ui.profile.awards.detail_product;

import android.content.Intent;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.utils.exceptions.HappyException;

import static strings.StringDecoder.decode;

/**
 * Holds the coin, points and product passed in the launching intent, and forwards purchase results
 * and loading state to the screen.
 */
class ProductDetailPresenter implements DetailProductPresenter {
    private final ProductPurchasePresenter presenter;
    private final ProductDetailView view;
    private Coin coin;
    private int points;
    private ProductCatalog product;

    public ProductDetailPresenter(ProductDetailView view, Intent intent) {
        this.view = view;
        presenter = new ProductPurchaseModel(view.getContext());
        presenter.attachView(this);
        // The extras must be read before showProduct, or the view gets null objects and zero
        // points.
        readIntentExtras(intent);
        view.showProduct(coin, points, product);
    }

    private void readIntentExtras(Intent intent) {
        coin = (Coin) intent.getSerializableExtra(decode(-318082442005949L));
        // Points default to 0 when the extra is absent.
        points = intent.getIntExtra(decode(-318103916842429L), 0);
        product = (ProductCatalog) intent.getSerializableExtra(decode(-318164046384573L));
    }

    @Override
    public void onPurchaseDone() {
        view.showSuccess();
    }

    @Override
    public Coin getCoin() {
        return coin;
    }

    @Override
    public int getPoints() {
        return points;
    }

    @Override
    public void onBuyClicked() {
        // Requires the product extra to have been present; without it, product is null here.
        presenter.buyProduct(product.getId());
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String message, boolean actionAvailable) {
        // Loading is shown through the view's showToast, which takes the message.
        view.showToast(message);
    }
}
