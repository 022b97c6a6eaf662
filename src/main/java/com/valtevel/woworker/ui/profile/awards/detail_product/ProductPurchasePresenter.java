package com.valtevel.woworker.ui.profile.awards.detail_product;

/**
 * Sends a product purchase and reports its outcome to the attached presenter.
 */
interface ProductPurchasePresenter {

    /** Buys the catalog product with the given id. */
    void buyProduct(int id);

    void attachView(DetailProductPresenter view);
}
