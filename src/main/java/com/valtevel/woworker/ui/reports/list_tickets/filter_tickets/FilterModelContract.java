/*
 * Model side of the filter: the result listener, the user session, and field loading by type id.
 */
package com.valtevel.woworker.ui.reports.list_tickets.filter_tickets;

import app.model3.UserSession;

interface FilterModelContract {
    void setListener(FilterPresenterContract callback);

    UserSession getUserData();

    void loadFields(int id);
}
