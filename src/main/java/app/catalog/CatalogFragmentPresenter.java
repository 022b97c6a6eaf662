package app.catalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.beans.ProductCatalogCategory;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.CoinCatalog;
import parsing.ProfileParser;
import strings.StringDecoder;

/**
 * Presenter of one catalog tab. Section 1002 lists the user's orders with the coin balance; any
 * other section lists the products that can be bought, filtered by the category picked in the
 * header. The stored answer is shown at once and the server's answer replaces it when it changed.
 */
class CatalogFragmentPresenter implements CatalogView {

    /** Section of the orders tab, as added by CatalogTabsPresenter. */
    private static final int SECTION_ORDERS = 1002;

    private final CatalogFragmentView view;
    private final CatalogPresenter model;
    private final int section;

    private CoinCatalog catalog;
    private ProductCatalogCategory category;
    private CatalogAdapter productsAdapter;
    private CoinBalanceAdapter ordersAdapter;

    CatalogFragmentPresenter(CatalogFragmentView view, Bundle arguments) {
        this.view = view;
        // Read with the key CatalogFragment.newInstance writes the section under.
        this.section = arguments != null ? arguments.getInt(StringDecoder.decode(-318039492332989L)) : 0;
        this.model = new CatalogPresenterImpl(view.getContext());
        model.setView(this);

        if (section == SECTION_ORDERS) {
            CoinCatalog stored = parseStored(model.getFirstValue());
            if (stored != null) {
                onOrdersLoaded(stored);
            }
            model.requestHistory();
        } else {
            CoinCatalog stored = parseStored(model.getSecondValue());
            if (stored != null) {
                onProductsLoaded(stored);
            }
            model.requestBalance();
        }
    }

    /** Returns the stored answer when it parses into a good response, else null. */
    private static CoinCatalog parseStored(String stored) {
        if (TextUtils.isEmpty(stored)) {
            return null;
        }
        try {
            CoinCatalog parsed = ProfileParser.parseFeedInfo(stored);
            return parsed.isStatusOk() ? parsed : null;
        } catch (HappyException ignored) {
            return null;
        }
    }

    @Override
    public void onProductsLoaded(CoinCatalog catalog) {
        this.catalog = catalog;
        view.onCoinClick(catalog.getCoin(), catalog.getTotalBalance());

        // The header offers each category of the products once.
        ArrayList<Object> categories = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (ProductCatalog product : catalog.getProducts()) {
            ProductCatalogCategory productCategory = product.getProductCatalogCategory();
            if (productCategory != null && !names.contains(productCategory.getName())) {
                names.add(productCategory.getName());
                categories.add(productCategory);
            }
        }
        view.showCatalog(categories);
        showProducts();
    }

    @Override
    public void onOrdersLoaded(CoinCatalog orders) {
        this.catalog = orders;
        view.onCoinClick(orders.getCoin(), orders.getTotalBalance());
        if (ordersAdapter == null) {
            ordersAdapter = new CoinBalanceAdapter(view.getActivity(), orders.getCoin(), orders.getTotalBalance(),
                    orders.getConversions(), this::onProductClick);
            view.setAdapter(ordersAdapter);
        } else {
            ordersAdapter.setData(orders.getCoin(), orders.getTotalBalance(), orders.getConversions());
        }
        view.setLoading(false);
    }

    @Override
    public void showCategory(ProductCatalogCategory category) {
        this.category = category;
        showProducts();
    }

    /** Shows the products of the selected category, or all of them when none is selected. */
    private void showProducts() {
        if (catalog == null) {
            return;
        }
        ArrayList<ProductCatalog> products = new ArrayList<>();
        for (ProductCatalog product : catalog.getProducts()) {
            if (category == null || (product.getProductCatalogCategory() != null
                    && TextUtils.equals(category.getName(), product.getProductCatalogCategory().getName()))) {
                products.add(product);
            }
        }
        if (productsAdapter == null) {
            productsAdapter = new CatalogAdapter(view.getActivity(), catalog.getCoin(), products, this::onProductClick);
            view.setAdapter(productsAdapter);
        } else {
            productsAdapter.setData(catalog.getCoin(), products);
        }
        view.setLoading(false);
    }

    /** A row carries its product as tag; the detail gets the coin and the user's balance. */
    private void onProductClick(View row) {
        if (catalog != null && row.getTag() instanceof ProductCatalog) {
            view.openProductDetail(catalog.getCoin(), catalog.getTotalBalance(), (ProductCatalog) row.getTag());
        }
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
        view.setLoading(false);
    }

    @Override
    public void startLoading(String message, boolean b) {
        view.showToast(message);
    }
}
