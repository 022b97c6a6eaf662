/*
 * Tickets data contract: register a presenter, then fetch a TicketTypeList.
 */
package com.valtevel.woworker.ui.reports.list_tickets;

import app.model3.TicketTypeList;

interface TicketsModel {
    void setPresenter(TicketsPresenter presenter);
    TicketTypeList getTickets();
}
