/*
 * Screen contract for a profile option detail. It exposes the RecyclerView that option presenters
 * fill, and it receives header, empty-state, refresh, download-result and error updates.
 */
package profile;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface ProfileOptionView extends LoadingView {
    RecyclerView getRecyclerView();

    void setCurrentType(int mode);

    void setRefreshing(boolean show);

    void hideEmptyMessage();

    void showEmptyMessage();

    void showRetryButton();

    void errorService(HappyException he);

    void showDocument(DocumentProfile bean);

    /**
     * ProfileOptionPresenter passes a translated title here together with a two-colour gradient
     * array.
     */
    void setGradientColors(String hex, int color[]);

    void setActionButtonVisible(boolean visible);

    void showDownloadResult(String name, String path);

    void setBannerText(String alias, int resId);
}
