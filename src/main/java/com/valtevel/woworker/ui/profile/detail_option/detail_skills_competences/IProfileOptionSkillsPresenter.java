/*
 * Callbacks that a skills interactor uses to report a reloaded profile, the start and end of
 * loading, and service errors to the presenter.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.model3.UserData;

public interface IProfileOptionSkillsPresenter {
    void reloadProfile(UserData userData);
    void startLoading(String message, boolean cancelable);
    void finishLoading();
    void errorService(HappyException exception);
}
