package com.valtevel.woworker.ui.reports.detail_ticket;

import app.activities.BaseActivity;

/**
 * Detail of one ticket, opened from the ticket list, vacations, signatures and deep links.
 * Not built yet: it returns no result.
 */
public class DetailTicketActivity extends BaseActivity {
}
