package app.coworkers;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.coworker.select.CoworkerListView;
import app.model3.UserSession;
import app.mvp.LoadingView;
import requests.StoryRequest;

/**
 * Shows a list of coworkers in a RecyclerView and fills it from the coworker search
 * (/api/advanced_coworkers, see {@link StoryRequest}). Taps on a coworker go to the
 * {@link CoworkerClickListener} given to one of the setup methods.
 */
public class SearchController implements StoryRequest.Callback, CoworkerListAdapter.CoworkerActionListener {

    private final Activity activity;
    private final RecyclerView recyclerView;
    private final UserSession session;
    private final int mode;
    private final ArrayList<Coworker> coworkers = new ArrayList<>();
    private CoworkerListAdapter adapter;
    private CoworkerClickListener listener;
    private String query;
    private String emptyText;
    private TextView emptyView;
    private View loadingView;
    private LoadingView attachedView;
    private CoworkerListView listView;
    /** Set while the next page is loading, so its coworkers go after the ones shown. */
    private boolean nextPage;

    /**
     * @param activity     the screen that shows the list.
     * @param recyclerView the list.
     * @param session      the signed-in user; searches run in its session.
     * @param mode         how the adapter shows each coworker (see CoworkerListAdapter).
     */
    public SearchController(Activity activity, RecyclerView recyclerView, UserSession session, int mode) {
        this(activity, recyclerView, session, mode, null);
    }

    /**
     * @param query the text of the first search, may be null.
     */
    public SearchController(Activity activity, RecyclerView recyclerView, UserSession session, int mode, String query) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.session = session;
        this.mode = mode;
        this.query = query;
    }

    /**
     * @param view screen told when a search starts and ends.
     */
    public void attachView(LoadingView view) {
        this.attachedView = view;
    }

    /**
     * @param view list screen told when a search ends and when it finds nothing.
     */
    public void setListView(CoworkerListView view) {
        this.listView = view;
        this.attachedView = view;
    }

    /**
     * Shows the coworkers given, without searching.
     */
    public void setCoworkers(ArrayList<Coworker> list) {
        ensureAdapter();
        coworkers.clear();
        if (list != null) {
            coworkers.addAll(list);
        }
        showResults();
    }

    /**
     * Sets the list up for picking one coworker and runs the first search.
     *
     * @param emptyView   shows emptyText when nothing is found.
     * @param listener    told of the coworker picked.
     * @param query       text of the first search.
     * @param loadingView shown while searching.
     */
    public void setupForSelection(TextView emptyView, CoworkerClickListener listener, String query, View loadingView) {
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        bind(listener, query, true);
    }

    /**
     * Sets the list up inside a request dialog and runs the first search.
     *
     * @param requestKey code of the request the dialog is for.
     * @param sessionId  id of the session that makes the request.
     * @param dialog     the dialog that holds the list.
     * @param emptyView  shows the empty text when nothing is found.
     * @param listener   told of the coworker tapped.
     * @param query      text of the first search.
     */
    public void setupForRequest(String requestKey, int sessionId, AlertDialog dialog, TextView emptyView,
                                CoworkerClickListener listener, String query) {
        this.emptyView = emptyView;
        bind(listener, query, true);
    }

    /**
     * Sets the list up for tagging coworkers and runs the first search.
     *
     * @param emptyView  shows emptyText when nothing is found.
     * @param listener   told of the coworker tapped, may be null.
     * @param query      text of the first search.
     * @param showLoader whether the first search shows the loader.
     * @param emptyText  text shown when nothing is found.
     */
    public void setupForTagging(TextView emptyView, CoworkerClickListener listener, String query, boolean showLoader, String emptyText) {
        this.emptyView = emptyView;
        this.emptyText = emptyText;
        bind(listener, query, showLoader);
    }

    /**
     * Sets the list up under a search view and runs the first search.
     *
     * @param searchView the search view above the list.
     * @param listener   told of the coworker tapped.
     * @param query      text of the first search.
     * @param showLoader whether the first search shows the loader.
     * @param emptyText  text shown when nothing is found.
     * @param followable whether coworkers can be followed from the list.
     */
    public void setup(View searchView, CoworkerClickListener listener, String query, boolean showLoader, String emptyText, boolean followable) {
        this.emptyText = emptyText;
        bind(listener, query, showLoader);
    }

    /**
     * Same as {@link #setup(View, CoworkerClickListener, String, boolean, String, boolean)}, with
     * the number of coworkers to pick.
     */
    public void setup(View searchView, CoworkerClickListener listener, String query, boolean showLoader, String emptyText, int maxSelection) {
        this.emptyText = emptyText;
        bind(listener, query, showLoader);
    }

    /**
     * Sets the list up under a search field with some coworkers already selected, and runs the
     * first search.
     *
     * @param searchField the search field above the list.
     * @param selectedIds ids of the coworkers shown as selected.
     */
    public void bindSearch(TextView searchField, CoworkerClickListener listener, String query, boolean showLoader,
                           String emptyText, ArrayList<String> selectedIds) {
        this.emptyText = emptyText;
        ensureAdapter();
        adapter.setSelectedIds(selectedIds);
        bind(listener, query, showLoader);
    }

    /**
     * Searches coworkers by text; the results replace the list.
     *
     * @param text       the text searched.
     * @param showLoader whether the loader is shown while searching.
     */
    public void search(String text, boolean showLoader) {
        query = text;
        if (session == null) {
            return;
        }
        nextPage = false;
        ensureAdapter();
        adapter.setSearching(true);
        if (showLoader) {
            setLoading(true);
        }
        String url = UrlBuilder.textSearchUrl(session.getSessionId(), 0, text,
                DeviceInfo.getDeviceLanguage(activity), DeviceInfo.getAppVersion(activity));
        StoryRequest.execute(url, this);
    }

    /**
     * Searches coworkers by text showing the loader, as when the user submits the search.
     */
    public void searchAll(String text) {
        search(text, true);
    }

    @Override
    public void onCoworkersLoaded(ArrayList<Coworker> list) {
        setLoading(false);
        if (!nextPage) {
            coworkers.clear();
        }
        nextPage = false;
        if (list != null) {
            coworkers.addAll(list);
        }
        showResults();
        if (coworkers.isEmpty() && listView != null) {
            listView.showNoResults();
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        setLoading(false);
        nextPage = false;
        if (adapter != null) {
            adapter.setSearching(false);
        }
        if (attachedView != null) {
            attachedView.showToast(happyException.getMessage());
        }
    }

    @Override
    public void onFollowClicked(View view) {
    }

    @Override
    public void onProfileClicked(View view) {
        Object tag = view.getTag();
        if (tag instanceof Coworker && listener != null) {
            listener.onCoworkerClicked((Coworker) tag);
        }
    }

    /**
     * Loads the next page of the same search: it starts after the coworkers shown and its
     * coworkers are added after them.
     */
    @Override
    public void onFooterClicked(View view) {
        if (session == null || adapter == null) {
            return;
        }
        nextPage = true;
        adapter.setSearching(true);
        String url = UrlBuilder.textSearchUrl(session.getSessionId(), coworkers.size(), query,
                DeviceInfo.getDeviceLanguage(activity), DeviceInfo.getAppVersion(activity));
        StoryRequest.execute(url, this);
    }

    @Override
    public void onUserInfoClicked(UserInfo userInfo) {
    }

    private void bind(CoworkerClickListener listener, String text, boolean showLoader) {
        this.listener = listener;
        ensureAdapter();
        search(text != null ? text : query, showLoader);
    }

    private void ensureAdapter() {
        if (adapter == null) {
            adapter = new CoworkerListAdapter(activity, coworkers, mode, false, false, session, false, this, false);
            recyclerView.setAdapter(adapter);
        }
    }

    private void showResults() {
        adapter.setSearching(false);
        adapter.setNoResults(coworkers.isEmpty());
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(coworkers.isEmpty() ? View.VISIBLE : View.GONE);
            if (emptyText != null) {
                emptyView.setText(emptyText);
            }
        }
    }

    private void setLoading(boolean loading) {
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        if (attachedView != null && !loading) {
            attachedView.finishLoading();
        }
    }
}
