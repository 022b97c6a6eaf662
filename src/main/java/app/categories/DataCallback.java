/*
 * Events reported back to a category consumer: load start, messages, new data, service errors and
 * completion.
 */
package app.categories;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.CategoryList;

public interface DataCallback {
    void onLoadStarted();
    void showMessage(String message);
    void onDataLoaded(CategoryList categoryList);
    void errorService(HappyException error);
    void finishLoading();
}
