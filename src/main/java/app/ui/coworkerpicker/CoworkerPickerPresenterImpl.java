/*
 * Drives a coworker picker. The constructor reads the user session once, loadData resets the view
 * and hands searching and list display to a new SearchController, and filter forwards queries to
 * that controller. restoreState should run before loadData so the saved query becomes both the
 * title and the controller's first query. filter needs loadData to have run first, because
 * coworkerSearch is only created there.
 */
package app.ui.coworkerpicker;

import android.os.Bundle;

import com.valtevel.woworker.beans.Coworker;

import app.coworkers.CoworkerClickListener;

import app.coworkers.SearchController;

import app.model3.UserSession;

import strings.StringDecoder;

/**
 * <b>CoworkerPickerPresenterImpl</b>
 * Gestiona la logica de negocio
 */
public class CoworkerPickerPresenterImpl implements CoworkerPickerPresenter {

    private final CoworkerPickerView view;
    private final UserDataProvider userDataProvider;
    private final UserSession userData;
    private SearchController coworkerSearch;
    private String searchQuery;

    public  CoworkerPickerPresenterImpl(CoworkerPickerView view){

        this.view = view;
        userDataProvider = new UserDataProviderImpl(view.getContext());
        userData = userDataProvider.getUserData();
    }

    public void loadData(){

        view.clearSearch();
        view.setSearchTitle(searchQuery);
        view.showList();

        coworkerSearch = new SearchController(
                view.getActivity(),
                view.getRecyclerView(),
                userData,
                1,
                searchQuery
        );

        coworkerSearch.attachView(view);
        coworkerSearch.setup(view.getRootView(), new CoworkerClickListener() {
            @Override
            public void onCoworkerClicked(Coworker clickedCoworker) {

                // Null clicks are dropped, so onCoworkerSelected only receives a non-null
                // coworker.
                if (clickedCoworker != null) {
                    view.onCoworkerSelected(clickedCoworker);
                }

            }
        }, StringDecoder.decode(-251858341268925L), false, StringDecoder.decode(-251862636236221L), 1);

    }

    @Override
    public void filter(String query, boolean enableLoader) {
        coworkerSearch.search(query, enableLoader);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null){
            // A null bundle leaves searchQuery unchanged, which is null on a fresh instance; a
            // bundle without the key yields the decoded default.
            searchQuery = savedInstanceState.getString(StringDecoder.decode(-251918470811069L), StringDecoder.decode(-251948535582141L));
        }
    }
}
