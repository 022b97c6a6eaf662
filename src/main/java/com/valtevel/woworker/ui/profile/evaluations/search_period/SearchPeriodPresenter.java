/*
 * Keeps the user periods of one period, filters them by search text and by state, and opens the
 * detail of a chosen entry. restoreState must run first, because onCreateView and showEmptyState
 * read the period it stores. onCreateView shows any cached list at once, then asks
 * SearchPeriodRepository for fresh data, which arrives through showPeriodDetail. periodsResponse
 * holds the last full response and periods the list currently shown, which filters narrow, so
 * refreshList and onResume reset periods from the response before filtering.
 */
package com.valtevel.woworker.ui.profile.evaluations.search_period;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valtevel.woworker.beans.Period;
import com.valtevel.woworker.beans.UserPeriod;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.Logger;
import parsing.ProfileParser;
import app.model3.UserPeriodGroup;
import periods.PeriodAdapter;
import periods.PeriodListView;
import periods.PeriodPresenter;
import periods.PeriodView;
import strings.StringDecoder;

class SearchPeriodPresenter implements PeriodView {

    private static final String logTag = StringDecoder.decode(-285286071733693L);
    private final PeriodListView view;
    private final PeriodPresenter repository;
    private PeriodAdapter adapter;
    private Period period;
    /**
     * Replaced by every showPeriods call, so it holds the list last shown, not necessarily the
     * full response.
     */
    private ArrayList<UserPeriod> periods = new ArrayList<>();
    private UserPeriodGroup periodsResponse;
    private int selectedType;

    public SearchPeriodPresenter(PeriodListView view) {
        this.view = view;
        this.repository = new SearchPeriodRepository(view.getContext());
        this.repository.attachView(this);
    }

    /**
     * Asks the view to open the detail of the selected period
     *
     * @param selectedPeriod - The selected period
     */
    private void openPeriod(UserPeriod selectedPeriod) {
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode(-277348972170685L), selectedPeriod.getId());
        // For an entry with id -1 the detail also gets the parent period id and the evaluated id
        // parsed to int, so that id must be a numeric string or Integer.valueOf throws.
        if (selectedPeriod.getId() == -1) {
            bundle.putInt(StringDecoder.decode(-285131452911037L), period.getId());
            bundle.putInt(StringDecoder.decode(-285174402583997L), Integer.valueOf(selectedPeriod.getEvaluatedId()));
        }
        bundle.putInt(StringDecoder.decode(-277503590993341L), selectedType);

        view.restoreListState(bundle);
    }

    /**
     * Shows period on the list
     *
     * @param periods - The array list of periods
     */
    private void showPeriods(ArrayList<UserPeriod> periods) {
        // Storing the shown list means a later showMessage searches within the previous result;
        // for example searching "an" and then "ana" only looks at the "an" matches.
        this.periods = periods;
        if (periods.size() > 0) {
            view.hideLoadingIndicator();
            // The adapter is built once from the first non-empty list and later only given new
            // data; an empty list leaves it alone and switches to the empty view.
            if (adapter == null) {
                adapter = new PeriodAdapter(view.getActivity(), periods, this::onItemClick);
                view.setAdapter(adapter);
            } else {
                adapter.setData(periods);
            }
        } else {
            view.clearSearch();
        }
    }

    /**
     * Filters the evaluation list by evaluated name or state name
     *
     * @param message - The message to search
     */
    private ArrayList<UserPeriod> filterPeriods(String message) {
        ArrayList<UserPeriod> filterList = new ArrayList<>();
        for (UserPeriod userPeriod : periods) {
            // Case-insensitive substring match on either name; an empty message matches every
            // entry, since any string contains the empty string. For example "MAR" matches
            // "Mariana".
            if (userPeriod.getEvaluatedName().toLowerCase().contains(message.toLowerCase()) || userPeriod.getStateName().toLowerCase().contains(message.toLowerCase())) {
                filterList.add(userPeriod);
            }
        }
        return filterList;
    }

    /**
     * Opens the period detail
     *
     * @param view - A view element
     */
    private void onItemClick(View view) {
        UserPeriod selectedPeriod = (UserPeriod) view.getTag();
        openPeriod(selectedPeriod);
    }

    @Override
    public void onCreateView() {
        // The cached value is stored under the period id, with the user id added by the
        // repository.
        String userEvaluationValue = repository.translate(String.valueOf(period.getId()));
        if (!TextUtils.isEmpty(userEvaluationValue)) {
            try {
                periodsResponse = ProfileParser.parseTagInfo(userEvaluationValue);
            } catch (HappyException e) {
                // A parse failure is only logged and leaves periodsResponse as it was.
                Logger.logError(StringDecoder.decode(-284925294480829L), StringDecoder.decode(-285019783761341L), e);
            }
            if (periodsResponse != null && periodsResponse.getStatus() == 1) {
                showPeriods(periodsResponse.getUserPeriods());
            }
        }
        // The reload runs even after a cached list was shown, so the list is brought up to date
        // from the repository.
        showEmptyState();
        view.showLoadingIndicator();
    }

    @Override
    public void showMessage(String message) {
        ArrayList<UserPeriod> filteredList = filterPeriods(message);
        showPeriods(filteredList);
        // When exactly one period matches, its detail opens straight away.
        if (filteredList.size() == 1) {
            UserPeriod selectedPeriod = filteredList.get(0);
            openPeriod(selectedPeriod);
        }
    }

    @Override
    public void restoreState(Bundle extras) {
        if (extras != null) {
            period = (Period) extras.getSerializable(StringDecoder.decode(-286785015319997L));
            String evaluationName = extras.getString(StringDecoder.decode(-286815080091069L));
            // Defaults to 0 when missing and is passed on to every detail screen opened from here.
            selectedType = extras.getInt(StringDecoder.decode(-286888094535101L), 0);

            String title = period.getTitle() + StringDecoder.decode(-284903819644349L) + evaluationName + StringDecoder.decode(-284916704546237L);
            view.showSearchHint(title);
        }
    }

    @Override
    public void onResume() {
        // There is nothing to filter before a response has been cached or loaded.
        if (periodsResponse == null) {
            return;
        }
        periods = periodsResponse.getUserPeriods();
        String search = view.getSearchField().getText().toString();
        ArrayList<UserPeriod> filteredList = filterPeriods(search);
        showPeriods(filteredList);
    }

    @Override
    public void showPeriodDetail(UserPeriodGroup response) {
        periodsResponse = response;
        // A fresh response is shown whole, ignoring the current search text and state filter.
        showPeriods(response.getUserPeriods());
    }

    @Override
    public void showEmptyState() {
        // Starts a load for this period; results reach this presenter again through
        // showPeriodDetail, hideEmptyState and finishLoading.
        repository.selectTab(period.getId());
    }

    @Override
    public void hideEmptyState() {
        view.getSwipeRefresh().setRefreshing(false);
    }

    @Override
    public void refreshList() {
        if (periodsResponse == null) {
            return;
        }
        periods = periodsResponse.getUserPeriods();
        // With the state filter on, getPeriods narrows the list first and shows it once before the
        // text filter runs.
        if (view.isRefreshing()) {
            periods = getPeriods();
        }
        String search = view.getSearchField().getText().toString();
        // An empty search uses a fixed string from StringDecoder instead of the typed text.
        ArrayList<UserPeriod> filteredList = filterPeriods(
                search.length() == 0 ?
                        StringDecoder.decode(-285281776766397L) :
                        view.getSearchField().getText().toString()
        );
        showPeriods(filteredList);
    }

    @Override
    public ArrayList<UserPeriod> getPeriods() {
        ArrayList<UserPeriod> newList = new ArrayList<>();
        for (UserPeriod userPeriod : periods) {
            // Keeps states 0, 1 and 3, so states [0, 2, 3] give two entries; showing the result
            // also sets periods to it.
            if (userPeriod.getState() == 0 || userPeriod.getState() == 1 || userPeriod.getState() == 3) {
                newList.add(userPeriod);
            }
        }
        showPeriods(newList);

        return newList;
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void startLoading(String title, boolean indeterminate) {
        // The indeterminate flag is ignored; the activity's showToast opens a progress dialog with
        // the title.
        view.showToast(title);
    }

}
