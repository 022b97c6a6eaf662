/*
 * Declares what the coworker picker screen must offer its controller: progress and empty states,
 * the list adapter and its recycler view, the search field, hint and toolbar title, and reporting
 * of picked coworkers, locked coworkers and service errors.
 */
package app.coworker.select;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.coworkers.CoworkerListAdapter;
import app.mvp.LoadingView;
import search.CoworkerSearchListener;

public interface CoworkerListView extends LoadingView {
    void setProgressVisible(boolean visible);

    void addSelectedCoworker(Coworker coworker);

    void setAdapter(CoworkerListAdapter adapter);

    void showStory(Story story);

    void setEmptyVisible(boolean visible);

    void refreshView();

    void showNoResults();

    RecyclerView getRecyclerView();

    void errorService(HappyException happyException);

    void attachSearch(CoworkerSearchListener listener, String hint);

    /**
     * The controller passes this list to the presenter's page and search requests as the coworkers
     * already picked.
     */
    ArrayList<Coworker> getSelectedCoworkers();

    void setHint(String hint);

    void showCoworkerLocked(Coworker coworker);

    TextViewCF getSearchField();

    void setToolbarTitle(String title);
}
