/*
 * Declares the requests the coworker picker can make: draft-based coworker search, next page,
 * invite submission, page loading and text search, each answered through the view handed to
 * attachView.
 */
package app.coworker.select;

import com.valtevel.woworker.beans.Coworker;

import java.util.ArrayList;

import app.mvp.SessionView;
import post.draft.PostDraft;

public interface CoworkerSearchPresenter extends SessionView {
    void searchCoworkers(
        String q,
        PostDraft draft,
        boolean canSendEmpty,
        ArrayList<Coworker> selectedCoworkers
    );

    void attachView(CoworkerSearchView view);

    void loadNextPage(int lastIndex, int pageSize, ArrayList<Coworker> selectedCoworkers);

    void submitRequest(String coworkerId, int lastIndex, int pageSize, int requestMode);

    void loadCoworkers(int index, int pageSize);
    void searchByText(int index, String query, boolean showLoading);
}
