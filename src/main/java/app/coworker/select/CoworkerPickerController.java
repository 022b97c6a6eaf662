/*
 * Coordinates coworker picking between a CoworkerListView and a CoworkerSearchPresenterImpl that
 * it creates and registers itself with as the view. restoreState chooses one of two modes from the
 * saved bundle. Filter mode builds a SearchController from a PostDraft, and list mode keeps a
 * local adapter over a page list. initialize branches on hasFilter, which only restoreState sets,
 * so the mode depends on restoreState having run first. Searches, paging and invites go out
 * through the presenter, and its callbacks come back here and are forwarded to the view. The
 * picked ids live in selectedIds and are pushed to the adapter after each change.
 */
package app.coworker.select;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.customviews.ClearableEditText;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.StringUtils;
import app.coworkers.CoworkerClickListener;
import app.coworkers.CoworkerListAdapter;
import app.coworkers.SearchController;
import app.model3.UserSession;
import post.draft.PostDraft;
import search.CoworkerSearchListener;
import strings.StringDecoder;

import java.util.ArrayList;

public class CoworkerPickerController implements
    CoworkerSearchListener,
    CoworkerSearchView
{
    private final CoworkerSearchPresenter presenter;
    private final UserSession userData;
    private final CoworkerListView view;
    /**
     * Holds the last query submitted with the keyboard search action; reloadSearch repeats it only
     * when it is not empty.
     */
    private String lastQuery    = StringDecoder.decode(-523880094961085L);
    /**
     * Paging values are read only from the saved state in list mode; otherwise they stay 0.
     */
    private int pageSize;
    /**
     * In filter mode this holds the draft's URL and is handed to SearchController.bindSearch.
     */
    private String query;
    private int pageIndex;
    /**
     * Non-null only in filter mode; its presence sends search() and setupAdapter() to the
     * SearchController instead of the presenter and the local adapter.
     */
    private SearchController searchController;
    private PostDraft postDraft;
    private CoworkerListAdapter adapter;
    /**
     * Ids of coworkers picked so far; every add or remove is followed by setSelectedIds on the
     * adapter so the selection marks match.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private boolean hasFilter = false;
    /**
     * When set from the saved state, clicks show the locked notice instead of selecting, and
     * setSelectedIds keeps the current list.
     */
    private boolean readOnly  = false;
    /**
     * Backing list of the local adapter, created in initialize; showCoworkers refills it in place
     * so the adapter built over it sees the new rows.
     */
    private ArrayList<Coworker> coworkers;

    /**
     * Presenter callbacks land on this object from here on; the session is read once and cached
     * for the controller's lifetime.
     */
    public CoworkerPickerController(CoworkerListView view) {
        this.view      = view;
        this.presenter = new CoworkerSearchPresenterImpl(view.getContext());
        this.presenter.attachView(this);
        this.userData  = presenter.getUserData();
    }

    /**
     * Shows the coworker as selected, records its id and refreshes the marks of whichever adapter
     * the recycler view holds, skipping that step when no adapter is attached yet.
     */
    private void addCoworker(Coworker coworker) {
        view.addSelectedCoworker(coworker);
        selectedIds.add(coworker.getId());

        if (view.getRecyclerView().getAdapter() != null) {
            ((CoworkerListAdapter) view.getRecyclerView().getAdapter())
                .setSelectedIds(selectedIds);
        }
    }

    /**
     * Read-only mode never selects. Otherwise a coworker is added only when its id is not yet
     * selected and its block type is 0, so a second click or a blocked coworker does nothing.
     */
    private void onCoworkerClicked(Coworker coworker) {
        if (readOnly) {
            view.showCoworkerLocked(coworker);
        } else {
            if (!selectedIds.contains(coworker.getId())) {
                if (coworker.getBlockType() == 0) {
                    addCoworker(coworker);
                }
            }
        }
    }

    /**
     * Filter mode delegates to the SearchController; list mode asks the presenter for a text
     * search at the current page index.
     */
    private void search(String query, boolean showLoader) {
        if (searchController == null) {
            presenter.searchByText(pageIndex, query, showLoader);
        } else {
            searchController.search(query, showLoader);
        }
    }

    /**
     * Replaces the rows in place, then asks the presenter for the page at pageIndex and pageSize;
     * it needs the list created by initialize.
     */
    @Override
    public void showCoworkers(ArrayList<Coworker> coworkers) {
        this.coworkers.clear();
        this.coworkers.addAll(coworkers);
        presenter.loadCoworkers(pageIndex, pageSize);
    }

    /**
     * Does nothing without a session. Filter mode builds a SearchController over the recycler view
     * and binds the search field to it; list mode starts a text search with the loader shown. Both
     * then attach this object as search listener with a translated hint.
     */
    @Override
    public void initialize() {
        if (userData != null) {
            coworkers = new ArrayList<>();

            if (hasFilter) {
                searchController = new SearchController(
                    view.getActivity(),
                    view.getRecyclerView(),
                    userData,
                    4);

                searchController.setListView(view);
                setupAdapter(view.getSearchField());
            } else {
                presenter.searchByText(pageIndex, StringDecoder.decode(-524468505480637L), true);
            }

            view.attachSearch(this, StringUtils.translate(StringDecoder.decode(-524472800447933L)));
        }
    }

    @Override
    public void onCoworkerRemoved(Coworker coworker) {
        // The adapter is refreshed only when an id was actually removed, so removing a coworker
        // that was never picked changes nothing.
        if (selectedIds.remove(coworker.getId()) && view.getRecyclerView().getAdapter() != null) {
            ((CoworkerListAdapter) view.getRecyclerView()
                .getAdapter()).setSelectedIds(selectedIds);
        }
    }

    /**
     * A null bundle keeps every default. A bundle with the draft key switches to filter mode:
     * progress is shown, the draft's URL becomes the query and the selection starts empty.
     * Otherwise list mode reads query, page index, page size and the read-only flag, each with a
     * fallback, and picks the toolbar title from the flag.
     */
    @Override
    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            if (savedState.containsKey(StringDecoder.decode(-516930837876157L))) {
                view.setProgressVisible(true);

                hasFilter = true;

                view.setHint(
                    StringUtils.translate(StringDecoder.decode(-523927339601341L))
                );

                view.setToolbarTitle(
                    StringUtils.translate(StringDecoder.decode(-523983174176189L))
                );

                postDraft     = (PostDraft) savedState.getSerializable(
                    StringDecoder.decode(-516930837876157L));
                // With no draft stored under the key, query keeps its previous value.
                if (postDraft != null) {
                    query     = postDraft.getUrl();
                }
                selectedIds   = new ArrayList<>();
            } else {
                view.setProgressVisible(false);

                view.setHint(
                    StringUtils.translate(StringDecoder.decode(-524081958423997L))
                );

                query   = savedState.getString(StringDecoder.decode(-524154972868029L), StringDecoder.decode(-524189332606397L));
                pageIndex   = savedState.getInt(StringDecoder.decode(-524197922540989L), 0);
                pageSize    = savedState.getInt(StringDecoder.decode(-524236577246653L), 0);
                readOnly    = savedState.getBoolean(StringDecoder.decode(-524296706788797L), false);

                if (readOnly) {
                    view.setToolbarTitle(
                        StringUtils.translate(StringDecoder.decode(-524318181625277L))
                    );
                } else {
                    view.setToolbarTitle(
                        StringUtils.translate(StringDecoder.decode(-524395491036605L))
                    );
                }
            }
        }
    }

    /**
     * Loading ends even for a null story; only a non-null story reaches the screen.
     */
    @Override
    public void showStory(Story story) {
        view.finishLoading();

        if (story != null) {
            view.showStory(story);
        }
    }

    @Override
    public void onSearchStart() {
    }

    @Override
    public void onSearchFocused() {
    }

    /**
     * Only list mode reacts: it resets the hint when the query equals a fixed value and hides
     * progress. Filter mode leaves the screen as it is.
     */
    @Override
    public void onSearchClosed() {
        if (!hasFilter) {
            if (StringDecoder.decode(-524670368943549L).equals(query)) {
                view.setHint(StringUtils.translate(StringDecoder.decode(-524678958878141L)));
            }

            view.setProgressVisible(false);
        }
    }

    /**
     * In filter mode, an empty page for a commentable draft ends in the no-results state; any
     * other page starts a coworker search for the draft with the currently picked coworkers. List
     * mode just requests the next page.
     */
    @Override
    public void onCoworkersReady(ArrayList<Coworker> coworkers) {
        if (hasFilter) {
            if (postDraft.isCommentable() && coworkers.isEmpty()) {
                view.showNoResults();
            } else {
                presenter.searchCoworkers(
                    StringDecoder.decode(-524605944434109L),
                    postDraft,
                    false,
                    view.getSelectedCoworkers());
            }
        } else {
            loadMore();
        }
    }

    @Override
    public void onCoworkerAdded(Coworker coworker) {
    }

    /**
     * Sends the view's picked coworkers along with the current paging values.
     */
    private void loadMore() {
        presenter.loadNextPage(pageIndex, pageSize, view.getSelectedCoworkers());
    }

    /**
     * Serves as the clear-button callback: it reruns the search with a fixed query and the loader
     * shown.
     */
    private void searchEmpty() {
        search(StringDecoder.decode(-524696138747325L), true);
    }

    /**
     * Passes the current paging values and a fixed request mode of 3 with the coworker's id.
     */
    @Override
    public void sendInvite(Coworker coworker) {
        presenter.submitRequest(coworker.getId(), pageIndex, pageSize, 3);
    }

    @Override
    public void errorService(HappyException happyException) {
        view.errorService(happyException);
    }

    @Override
    public void onLoadingStarted() {
        // Every load the presenter starts shows the progress indicator on the list view.
        view.setProgressVisible(true);
    }

    @Override
    public void showNetworkError() {
        // Ends loading and asks the view to redraw; no message is shown from here.
        view.finishLoading();
        view.refreshView();
    }

    /**
     * Called when the presenter delivers stored ids. In read-only mode the ids are dropped, but
     * the adapter is still set up or refreshed.
     */
    @Override
    public void setSelectedIds(ArrayList<String> selectedIds) {
        if (!readOnly) {
            this.selectedIds = selectedIds;
        }
        setupAdapter(view.getSearchField());
    }

    /**
     * Filter mode rebinds the search field on the SearchController with the current query and
     * selection. List mode creates the adapter once over the shared coworkers list and afterwards
     * only notifies it of changes. In both branches the empty state follows the list's size.
     */
    public void setupAdapter(TextViewCF searchField) {
        if (searchController != null) {
            searchController.bindSearch(
                searchField,
                new CoworkerClickListener() {
                    @Override
                    public void onCoworkerClicked(Coworker coworker) {
                        CoworkerPickerController.this.onCoworkerClicked(coworker);
                    }
                },
                String.valueOf(query),
                false,
                StringDecoder.decode(-524610239401405L),
                selectedIds
            );
        } else {
            if (adapter == null) {
                adapter = new CoworkerListAdapter(
                    view.getActivity(),
                    coworkers,
                    4,
                    true,
                    true,
                    userData,
                    false,
                    new CoworkerListAdapter.CoworkerActionListener() {
                        @Override
                        public void onFollowClicked(View view) {
                        }

                        @Override
                        public void onFooterClicked(View footerView) {
                        }

                        @Override
                        public void onProfileClicked(View itemView) {
                            // The row's tag is read as its Coworker and goes through the same
                            // selection rules as any other click.
                            Coworker coworker = (Coworker) itemView.getTag();
                            onCoworkerClicked(coworker);
                        }

                        @Override
                        public void onUserInfoClicked(UserInfo userInfo) {
                        }
                    },
                    false);

                view.setAdapter(adapter);
                // Marks are applied right after the adapter is attached, so ids picked earlier
                // show at once.
                adapter.setSelectedIds(selectedIds);
            } else {
                adapter.notifyDataSetChanged();
            }

            view.setEmptyVisible(coworkers.isEmpty());
        }
    }

    @Override
    public void startLoading(String message, boolean autoDismiss) {
        // The loading message is shown as a toast.
        view.showToast(message);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public ClearableEditText.OnClearListener getClearListener() {
        // Clearing the field reruns the search through searchEmpty.
        return this::searchEmpty;
    }

    @Override
    public void onEditorAction(TextView text, int action) {
        // Only the keyboard's search action runs a search, and its text is remembered for
        // reloadSearch.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            lastQuery = text.getText().toString();
            search(lastQuery, true);
        }
    }

    @Override
    public void reloadSearch() {
        // Repeats the last keyboard search only when one with text was made; typed searches are
        // not remembered.
        if (lastQuery.length() > 0) {
            search(lastQuery, true);
        }
    }

    @Override
    public TextWatcher getSearchWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches run only for an emptied field or at least three characters
                if (s.length() == 0) {
                    // An emptied field searches with a fixed query and no loader, so typing never
                    // brings up the blocking loader.
                    search(StringDecoder.decode(-523875799993789L), false);
                } else if (s.length() >= 3) {
                    // For example, typing "a" or "ab" does nothing; the third character, "abc",
                    // starts a search, and each later change searches again.
                    search(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignore
            }
        };
    }
}
