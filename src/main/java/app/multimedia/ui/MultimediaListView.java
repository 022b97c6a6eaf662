/*
 * Screen operations the presenter drives: title, grid access, empty or content state, errors and
 * starting activities, on top of what LoadingView provides.
 */
package app.multimedia.ui;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.mvp.LoadingView;

import com.valtevel.woworker.utils.exceptions.HappyException;

public interface MultimediaListView extends LoadingView {

    void setActivityTitle(int typeRequest, String titleById);

    RecyclerView getRecyclerView();

    void showEmptyMessage(String m);

    void errorService(HappyException cause);

    void startIntent(Intent b);

    void showContent();
}
