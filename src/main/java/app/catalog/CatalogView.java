/*
 * Callbacks the catalog presenter drives: delivering loaded products or orders, showing a
 * category, reporting a service error, and starting or finishing a loading indicator.
 */
package app.catalog;

import app.model3.CoinCatalog;

import com.valtevel.woworker.beans.ProductCatalogCategory;
import com.valtevel.woworker.utils.exceptions.HappyException;

public interface CatalogView {
    void onProductsLoaded(CoinCatalog catalog);
    void onOrdersLoaded(CoinCatalog orders);
    void showCategory(ProductCatalogCategory category);
    void errorService(HappyException exception);
    void finishLoading();
    void startLoading(String message, boolean b);
}
