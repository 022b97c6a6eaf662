package com.valtevel.woworker.ui.profile.evaluations.period_detail.add_notes;

/**
 * Network and cache side of the notes screen; results go to the attached presenter.
 */
interface AddNotesInteractorContract {

    /** Saves the notes of an evaluation ticket. */
    void sendNote(String ticketGuid, String ticket, int periodId, int personId, boolean update);

    /** Saves the notes of a user period. */
    void loadNote(int periodId, String ticketGuid);

    /** Returns the stored value of a period, or an empty value when there is none. */
    String getCachedValue(String key);

    void attachView(AddNotesPresenterContract view);
}
