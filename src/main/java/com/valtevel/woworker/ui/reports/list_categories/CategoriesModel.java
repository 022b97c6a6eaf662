/*
 * Categories data contract: register a presenter, then fetch a TicketTypeList.
 */
package com.valtevel.woworker.ui.reports.list_categories;

import app.model3.TicketTypeList;

interface CategoriesModel {
    void setPresenter(CategoriesPresenter presenter);
    TicketTypeList getCategories();
}
