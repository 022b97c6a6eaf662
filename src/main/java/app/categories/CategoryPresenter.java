/*
 * Loads categories for a picker and returns the chosen one. onLoadStarted first fills the list
 * from the cached copy that loadData returns at once, and onDataLoaded replaces it when the
 * network answer differs. Tapping a row bundles that category's id and name with the selected type
 * and hands the bundle to the view.
 */
package app.categories;

import android.os.Bundle;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.utils.exceptions.HappyException;

import categorylist.CategoryAdapter;
import app.memory.MemoryStore;
import app.model3.CategoryList;
import strings.StringDecoder;

public class CategoryPresenter implements DataCallback {
    private final CategoryView view;
    private CategoryAdapter adapter;
    private CategoryList categories;
    private final DataSource loader;
    /**
     * Read from MemoryStore in onLoadStarted, -1 when unset, and sent back in the result bundle.
     */
    private int selectedType;


    public CategoryPresenter(CategoryView view) {
        this.view = view;
        loader = new ServiceDataSource(view.getContext());
        loader.setListener(this);
    }

    private void returnCategory(Category item) {
        final Bundle result = new Bundle();
        result.putString(StringDecoder.decode(-427389359689149L), item.getId());
        result.putString(StringDecoder.decode(-427436604329405L), item.getName());
        result.putInt(StringDecoder.decode(-427479554002365L), selectedType);
        view.returnResult(result);
    }


    /**
     * An empty list leaves the view untouched. The first non-empty list creates the adapter and
     * shows it; later lists only swap its items.
     */
    private void updateAdapter() {
        if (!categories.getCategories().isEmpty()) {
            if (adapter == null) {
                adapter = new CategoryAdapter(view.getContext(), categories.getCategories(), this::returnCategory);
                view.showCategories(adapter);
            } else {
                adapter.setItems(categories.getCategories());
            }
        }
    }

    @Override
    public void onLoadStarted() {
        view.showLoading();
        view.initView();
        selectedType = (Integer) MemoryStore.getValueOrDefault(StringDecoder.decode(-427346410016189L), -1);
        categories = loader.loadData(selectedType);
        updateAdapter();
    }

    @Override
    public void onDataLoaded(CategoryList response) {
        categories = response;
        updateAdapter();
    }

    @Override
    public void showMessage(String message) {
        view.showToast(message);
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

}
