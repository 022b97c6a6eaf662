/*
 * Screen operations a tickets presenter drives: building and fitting tabs, setting the title and
 * accent color, and reporting errors, on top of LoadingView.
 */
package com.valtevel.woworker.ui.reports.list_tickets;

import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

interface TicketsView extends LoadingView {
    void setupTabs(TypeTicket typeTicket);
    void addTab(int index, String title, int idTicketCategory);

    void setToolbarTitle(String nameSection);

    void clearTabs();

    void adjustTabLayout();


    void errorService(HappyException error);

    void setAccentColor(int accent_color);
}
