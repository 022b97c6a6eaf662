/*
 * Screen contract for coworker selection. The presenter uses it to build the list and search, show
 * loading, warnings and messages, and read the coworkers currently selected.
 */
package app.coworkers.select;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface CoworkerSelectView extends LoadingView {

    void showLoading();

    void hideLoading();

    /**
     * The presenter reads this list both to look for guests and to collect the ids it sends.
     */
    ArrayList<Coworker> getSelectedCoworkers();

    View getSearchView();

    void showSelectionWarning();

    void showNoSelection();

    void addCoworker(Coworker coworker);

    void setupSearch();

    void setupList();

    RecyclerView getRecyclerView();

    void errorService(HappyException exception);

    void setupButtons();

    /**
     * Shows the user a message, such as the result of an invitation.
     */
    void showMessage(String message);
}
