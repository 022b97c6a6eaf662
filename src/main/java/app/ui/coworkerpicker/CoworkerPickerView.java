/*
 * Extends the app.mvp LoadingView with what CoworkerPickerPresenterImpl uses: the root view and
 * RecyclerView for SearchController, title and list display, and the selection callback.
 */
package app.ui.coworkerpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;

import app.mvp.LoadingView;

public interface CoworkerPickerView extends LoadingView {
    View getRootView();
    void setSearchTitle(String query);
    RecyclerView getRecyclerView();
    void showList();
    void clearSearch();
    void onCoworkerSelected(Coworker coworker);
}
