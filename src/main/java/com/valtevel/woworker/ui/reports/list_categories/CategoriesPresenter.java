/*
 * Callbacks the categories model uses to push results, errors and loading state, plus refresh for
 * the view to request data.
 */
package com.valtevel.woworker.ui.reports.list_categories;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.TicketTypeList;

interface CategoriesPresenter {
    void onCategoriesLoaded(TicketTypeList ticketTypeList);
    void refresh();

    void errorService(HappyException error);

    void finishLoading();

    void startLoading(String message, boolean isInfiniteLoading);
}
