package com.valtevel.woworker.ui.reports.detail_ticket.action_compare;

/**
 * The comparison screen's requests and stored response versions. Results go to the presenter set
 * with setPresenter.
 */
interface CompareCallback {

    void setPresenter(ComparePresenter presenter);

    /**
     * Requests the report of a group and a search for the two periods; method is the stored
     * version, and no progress is shown while one exists.
     */
    void fetchList(String co, String coOpt, String item, String itemOpt, String method);

    /**
     * Requests the years the comparison covers.
     */
    void loadCompanies();

    /**
     * Requests the report of one company within a group.
     */
    void fetchBundleItem(String id, String bundleId, String method);

    String loadCachedList(String explorer, String filterId, String filterOpt, String itemId);

    String loadCachedRecord(String filterId, String filterOpt);

    /**
     * Requests the options (companies) of a type.
     */
    void loadObjects(String type);
}
