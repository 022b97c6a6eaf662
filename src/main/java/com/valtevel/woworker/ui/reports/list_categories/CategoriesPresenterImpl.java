/*
 * Turns category lists into tiles in the view's grid. refresh renders at once whatever the model
 * returns, typically the cached copy, and onCategoriesLoaded re-renders when the model's network
 * callback delivers new data. Both go through renderCategories, which filters out hidden types and
 * rebuilds the grid. Errors and loading state are passed straight to the view.
 */
package com.valtevel.woworker.ui.reports.list_categories;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.model3.TicketTypeList;
import app.ticket2.TypeTicketView;

class CategoriesPresenterImpl implements CategoriesPresenter {
    private final CategoriesView view;
    private final CategoriesModel model;
    private TicketTypeList categories;

    /**
     * The model is built with the view's context and given this presenter before any refresh can
     * reach it.
     */
    public CategoriesPresenterImpl(CategoriesView view, Intent intent) {
        this.view = view;
        this.model = new CategoriesModelImpl(view.getContext());
        model.setPresenter(this);
    }

  private void bindCategoryView(TypeTicketView categoryView, TypeTicket category, View.OnClickListener listener) {
        if (categoryView == null) {
            // Create a new ticket category view
            categoryView = new TypeTicketView(view.getActivity(), category, listener);
            view.addCategoryView(categoryView);
        } else {
            // Reuse existing ticket category and just update information
            categoryView.setTypeOption(category);
            view.addCategoryView(categoryView);
        }

    }


    /**
     * Returns a new list of the types whose getHide() is 0; the input list is left unchanged.
     */
    private ArrayList<TypeTicket> filterVisible(ArrayList<TypeTicket> types) {
        ArrayList<TypeTicket> visibles = new ArrayList<TypeTicket>();
        for (TypeTicket type : types) {
            if (type.getHide() == 0) {
                visibles.add(type);
            }
        }
        return visibles;
    }

    private void renderCategories(ArrayList<TypeTicket> newTicketCategories) {

        // The grid is emptied first so repeated renders don't stack duplicate tiles.
        view.getCategoriesGrid().removeAllViews();
        newTicketCategories = filterVisible(newTicketCategories);
        // Emptiness is judged after filtering, so a list made only of hidden types shows the empty
        // state.
        if (newTicketCategories.size() > 0) {
            view.showCategories();
        } else {
            view.showEmptyState();
        }

        for( TypeTicket category : newTicketCategories ) {
            // find a category view and reuse it if it already exists
            TypeTicketView categoryView = (TypeTicketView) findCategoryView(category.getIdTicketCategory());

            bindCategoryView(categoryView, category, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view is the tile itself, so its TypeTicket is read back from it.
                    TypeTicketView typeTicketView = (TypeTicketView) v;
                    TypeTicket ticketType = typeTicketView.getTypeTicket();
                    view.openTickets(ticketType);
                }
            });
        }
    }

    @Override
    public void onCategoriesLoaded(TicketTypeList ticketTypeList) {
        categories = ticketTypeList;
        renderCategories(ticketTypeList.getTypes());
    }

    @Override
    public void refresh() {
        categories = model.getCategories();
        // An empty cached list is not rendered here; the view keeps its current state until
        // onCategoriesLoaded arrives.
        if (categories.getTypes().size() > 0) {
            renderCategories(categories.getTypes());
        }
    }

    /**
     * Looks up a child of the grid whose view id equals the given category id.
     */
    private LinearLayout findCategoryView(int category) {
        return (LinearLayout) view.getCategoriesGrid().findViewById(category);
    }

    @Override
    public void errorService(HappyException error) {
        view.errorService(error);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }


    @Override
    public void startLoading(String message, boolean isInfiniteLoading) {
        // The message goes to the view's showToast, which in the activity opens a progress dialog
        // that finishLoading later dismisses.
        view.showToast(message);
    }


}
