/*
 * Screen operations the categories presenter needs: grid access, adding tiles, toggling grid
 * versus empty state, opening a type's tickets and reporting errors.
 */
package com.valtevel.woworker.ui.reports.list_categories;

import android.widget.GridLayout;
import android.widget.LinearLayout;

import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

interface CategoriesView extends LoadingView {
    GridLayout getCategoriesGrid();
    void addCategoryView(LinearLayout view);

    void showCategories();

    void showEmptyState();

    void openTickets(TypeTicket typeTicket);


    void errorService(HappyException error);
}
