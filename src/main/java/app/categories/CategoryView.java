/*
 * Screen side of the category picker, driven by CategoryPresenter: loading state, list adapter,
 * errors and the chosen category's bundle.
 */
package app.categories;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import categorylist.CategoryAdapter;
import app.mvp.LoadingView;

public interface CategoryView extends LoadingView {
    void initView();

    void showLoading();

    void returnResult(Bundle result);

    void showCategories(CategoryAdapter adapter);

    void errorService(HappyException error);
}
