/*
 * Calls a tickets presenter answers: showing tabs for a list, whether back resets the toolbar,
 * errors and loading state.
 */
package com.valtevel.woworker.ui.reports.list_tickets;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.TicketTypeList;

interface TicketsPresenter {
    void showTabs(TicketTypeList tickets);

    boolean shouldResetToolbar();

    void errorService(HappyException error);

    void finishLoading();

    void startLoading(String message, boolean isInfiniteLoading);
}
