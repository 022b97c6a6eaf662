package com.valtevel.woworker.ui.profile.evaluations.evaluations_list;

/**
 * Repository of the evaluations list: requests the lists of a filter, keeps the last answer per
 * filter and user, and reports to the attached presenter.
 */
interface EvaluationsListDataSource {

    /** Requests the evaluations of a filter and section; the result goes to the presenter. */
    void requestEvaluations(String filterId, String sectionId);

    /** Returns the last stored answer for the filter, or an empty value when there is none. */
    String getCachedEvaluations(String filterId);

    void attachView(EvaluationsListPresenter presenter);
}
