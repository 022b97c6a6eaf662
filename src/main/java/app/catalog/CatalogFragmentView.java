/*
 * Contract the catalog fragment fulfils for its presenter: installing the list adapter, toggling
 * loading, reporting service errors, opening product detail, handling coin selection and
 * rebuilding the coin header.
 */
package app.catalog;

import app.mvp.LoadingView;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface CatalogFragmentView extends LoadingView {
    void setAdapter(Object adapter);
    void setLoading(boolean isLoading);
    void errorService(HappyException exception);
    void openProductDetail(Coin currentCoin, int position, ProductCatalog product);
    void onCoinClick(Coin coin, int position);
    void showCatalog(ArrayList<Object> timeOptions);
}
