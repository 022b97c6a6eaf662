/*
 * Sits between the favourites screen and FavouritesModel. It keeps the last loaded list and the
 * current search text and rebuilds the grouped adapter data whenever either changes. A child tap
 * is mapped by favourite type to the screen method that opens the right detail view. A swipe
 * removal goes through a confirmation dialog before the model sends the delete. Loading messages,
 * errors and completion are relayed from the model to the screen.
 */
package com.valtevel.woworker.ui.favourites;

import android.content.DialogInterface;

import app.favourites.FavouriteGroups;
import app.favourites.FavouritesAdapter;
import app.favourites.FavouritesScreen;
import app.favourites.FavouritesView;

import com.valtevel.woworker.beans.Favourite;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.StringUtils;

import app.model3.UserSession;

class FavouritesPresenter implements FavouritesView {
    private final FavouritesScreen view;
    private final app.favourites.FavouritesPresenter model;
    /**
     * Null until the first load returns. refreshList returns early while it is null, so a search
     * entered before then shows nothing until data arrives.
     */
    private ArrayList<Favourite> favourites;
    private FavouritesAdapter adapter;
    /**
     * The current filter. It is null until the first search and becomes an empty string when the
     * search is cleared.
     */
    private String searchText;

    public FavouritesPresenter(final FavouritesScreen view) {
        this.view = view;
        // The model is built and attached here so its callbacks reach this object from the first
        // request.
        this.model = new FavouritesModel(view.getContext());
        this.model.attachView(this);
    }

    private void refreshList() {
        // nothing has been loaded yet
        if (this.favourites == null) {
            return;
        }

        FavouriteGroups groups = new FavouriteGroups(this.favourites, this.searchText);

        // An empty list shows the empty view and leaves the adapter untouched. Otherwise the
        // adapter is created once and afterwards only given new groups.
        if(this.favourites.isEmpty()) {
            this.view.dismissDialog();
        } else {
            this.view.showNoResults();
            if (this.adapter == null) {
                this.adapter = new FavouritesAdapter(this.view.getActivity(), groups);
                this.view.setAdapter(this.adapter);
            } else {
                this.adapter.setData(groups);
            }
        }
        // Runs in both branches, so the screen expands as many groups as the filtered data has.
        this.view.showCount(groups.getGroupCount());
    }

    @Override
    public void showProgress() {
        this.view.hideDialog();
        this.view.showSearchHint();

        model.refresh();
    }

    @Override
    public void notifyChildChanged(int groupPosition, int childPosition) {
        Favourite favourite = (Favourite) this.adapter.getChild(groupPosition, childPosition);

        // Types 0 and 1 open by destination id, and 2 and 3 by parent id. Types 1 and 3 are opened
        // as events. Types outside 0 to 6 are ignored.
        if (favourite.getType() == 0) {
            this.view.showConfirm(favourite.getDestinationId(), false);
        } else if (favourite.getType() == 1) {
            this.view.showConfirm(favourite.getDestinationId(), true);
        } else if (favourite.getType() == 2) {
            this.view.showConfirm(favourite.getParentId(), false);
        } else if (favourite.getType() == 3) {
            this.view.showConfirm(favourite.getParentId(), true);
        }  else if (favourite.getType() == 4) {
            this.view.showHeader(favourite.getDestinationId());
        } else if (favourite.getType() == 5) {
            this.view.showNotice(favourite.getDestinationId());
        } else if (favourite.getType() == 6) {
            UserSession session = model.getUserData();
            if (session != null) {
                // Type 6 uses the parent id plus the company id from the session, and nothing
                // opens without a session.
                this.view.showDialog2(favourite.getParentId(), session.getCompany().getId());
            }
        }
    }

    @Override
    public void notifyGroupChanged(final int groupPosition, final int _childPosition, final int index) {
        // The favourite is captured now, so the dialog acts on this item even if the list is
        // rebuilt before the button is pressed.
        final Favourite favourite = (Favourite) this.adapter.getChild(groupPosition, _childPosition);
        view.showChoiceDialog(StringUtils.translate("REMOVE_FAVOURITES"),
                StringUtils.translate("MSG_CONFIRM_REMOVE_FAVOURITE"),
                (dialog, which) -> onDeleteConfirmed(favourite, dialog, which));
    }

    private void onDeleteConfirmed(final Favourite favourite, DialogInterface dialog, int which) {
        deleteFavourite(favourite);
    }

    private void deleteFavourite(final Favourite favourite) {
        // Every type is deleted by its destination id and type.
        model.showMessage(favourite.getDestinationId(), favourite.getType());
    }

    @Override
    public void showTitle(String title) {
        // Stores the filter and rebuilds from the cached list without a new request.
        searchText = title;
        refreshList();
    }

    @Override
    public void showFavourites(ArrayList<Favourite> favourites) {
        this.favourites = favourites;
        this.refreshList();
    }

    @Override
    public void showText(String text) {
        this.view.showToast(text);
    }

    @Override
    public void errorService(HappyException e) {
        this.view.errorService(e);
    }

    @Override
    public void finishLoading() {
        this.view.finishLoading();
    }

    @Override
    public void showEmpty() {
        // Called after a delete completes, so the list is reloaded from the server.
        model.refresh();
    }

}
