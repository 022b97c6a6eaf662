/*
 * Declares the screen side of the area presenter: loading, retry and content states, feed loading
 * by category and area id, fixed category, title, sub-area list and a cache check for a status.
 */
package app.wall2;

import com.valtevel.woworker.beans.Category;

import app.model3.AppStatus;
import app.mvp.LoadingView;

import navigation.NavigationHost;

public interface AreaFeedView extends LoadingView {

    void showRetry();

    void loadFeed(String categoryId, String savedId);

    void showCategory(Category category);

    void showTitle(String titleName);

    NavigationHost getFeedPresenter();

    void showAreas();

    void showCreateCategory();

    void showContent();

    void showLoading();
    
    boolean isDataFromCache(AppStatus status);
}
