package app.coworkers.select;

import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;

import app.coworkers.CoworkerClickListener;
import app.coworkers.SearchController;

/**
 * Drives the coworker selection screen. start builds the list, search and buttons and creates the
 * SearchController, whose clicks feed handleCoworker and add coworkers to the view.
 * confirmSelection collects the view's selected coworkers into ids and passes them, with the
 * restored search value, to the model. The model's callbacks come back through the showMessage,
 * finishLoading and errorService methods, which forward to the view.
 */
public class CoworkerSelectPresenter implements CoworkerSelectContract {

	private final CoworkerSelectView view;

	private final CoworkerRequestContract model;

	/**
	 * Created only in start, so start must run before any filter or reload call, or those calls
	 * throw NullPointerException.
	 */
	private SearchController adapter;

	private String search;

	private String query;

	private boolean firstLoad = true;

	/**
	 * Constructor
	 *
	 * @param view
	 *            view of the coworkers select
	 */
	public CoworkerSelectPresenter(CoworkerSelectView view) {
		this.view = view;
		this.model = new CoworkerRequestModel(view.getContext());
        model.setPresenter(this);
        this.query = StringDecoder.decode(-249633548209597L);
	}

	/**
	 * Handle selected coworker
     *
     * @param coworker selected coworker
	 */
	private void handleCoworker(Coworker coworker) {
        // Only coworkers whose block type is 0 are added; clicks on any other block type are
        // ignored.
        if (coworker.getBlockType() == 0) {
            view.addCoworker(coworker);
        }
	}

	private boolean hasGuest() {
		ArrayList<Coworker> coworkers = view.getSelectedCoworkers();
		boolean hasGuest = false;
		// The !hasGuest condition stops the loop at the first guest found.
		for (int i = 0; i < coworkers.size() && !hasGuest; i++) {
			hasGuest = coworkers.get(i).isGuest();
		}
		return hasGuest;
	}

	private void sendSelectedIds() {
        ArrayList<String> checkedIds = new ArrayList<>();
		for (Coworker coworker : view.getSelectedCoworkers()) {
			checkedIds.add(coworker.getId());
		}
		model.requestCoworkers(search, checkedIds);
	}

	@Override
	public void start() {
        view.setupList();
        view.setupSearch();
		view.showLoading();

		view.setupButtons();
		adapter = new SearchController(view.getActivity(), view.getRecyclerView(), model.getUserData(), 2);
		adapter.attachView(view);
        adapter.setup(view.getSearchView(), new CoworkerClickListener() {
            @Override
			public void onCoworkerClicked(Coworker coworker) {
                handleCoworker(coworker);
            }

        }, StringDecoder.decode(-249719447555517L), false, StringDecoder.decode(-249723742522813L), false);
	}

	@Override
	public void restoreState(Bundle bundle) {
		if (bundle != null) {
            search = bundle.getString(StringDecoder.decode(-329704623508925L));
            // Defaults to true when the key is absent, matching the field's initial value.
            firstLoad = bundle.getBoolean(StringDecoder.decode(-329738983247293L), true);
		}
	}

	@Override
	public void confirmSelection() {
		if (search != null) {
			// Example: with a guest selected and firstLoad still true, the ids are sent without
			// the warning. Only after firstLoad turns false does a guest trigger
			// showSelectionWarning.
			if (hasGuest() && !firstLoad) {
				view.showSelectionWarning();
			} else {
				sendSelectedIds();
			}
		} else {
			view.showNoSelection();
		}
	}

	@Override
	public void filterCoworkers(String query) {
        this.query = query;
        adapter.search(query, false);
	}

	@Override
	public void filterCoworkersWithRefresh(String query) {
        this.query = query;
        adapter.search(query, true);
	}

	@Override
	public void reloadFilter() {
		// query must not be null here. An empty query skips the refresh entirely.
		if (query.length() > 0) {
			adapter.search(query, true);
		}
	}

	@Override
	public void showMessage(String message) {
		view.showMessage(message);
	}

	@Override
	public void showNoCoworkers() {
		view.hideLoading();
	}

	@Override
	public boolean hasSelection() {
		// search is assigned only in restoreState, so this stays false unless a saved bundle held
		// that value.
		return search != null;
	}

	@Override
	public void errorService(HappyException exception) {
		view.errorService(exception);
	}

	@Override
	public void finishLoading() {
		view.finishLoading();
	}
}
