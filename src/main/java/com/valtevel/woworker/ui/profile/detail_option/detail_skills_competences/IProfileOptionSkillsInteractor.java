/*
 * Declares the data side of the skills screen: sending add and delete skill requests, linking the
 * presenter that receives results, and giving access to the local database and session.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import app.navigation.AppDatabase;

import app.model3.UserSession;

public interface IProfileOptionSkillsInteractor
{
    void sendAddSkill(String title, String summary, String skillType, int level, String message);
    void sendDeleteSkill(String id, String type, int pos);
    void setPresenter(IProfileOptionSkillsPresenter presenter);

    AppDatabase getDataBase();
    UserSession getUserData();
}
