/*
 * Drives a profile section that lists either the skills or the competences of a viewed user, and
 * turns taps into validation, removal or addition requests. initPresenter must run first: it
 * creates the interactor, reads the logged-in session and builds the matching adapter, and all
 * later calls rely on these. The adapter click listeners compare the session user with the shown
 * profile. On one's own profile a tap deletes a skill after confirmation; on someone else's it
 * validates or unvalidates the entry. Network work goes through the interactor, which reports back
 * through errorService, finishLoading and startLoading, and each of these is forwarded to the
 * view.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Competence;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.model3.UserData;
import app.model3.UserSession;

import strings.StringDecoder;

import java.util.ArrayList;

import profile.OptionActionsView;
import profile.ProfileOptionView;

/**
 * Presenter de detalle de perfil
 */
public class ProfileOptionSkillsPresenter implements IProfileOptionSkillsPresenter, OptionActionsView {

    private final ProfileOptionView mView;
    /**
     * Created in initPresenter rather than the constructor, because it needs the view's context;
     * it is null until then.
     */
    private IProfileOptionSkillsInteractor mInteractor;
    /**
     * Holds either a ProfileSkillsAdapter or a ProfileCompetencesAdapter, depending on
     * origin_type, and later calls cast it back to that class.
     */
    private RecyclerView.Adapter mAdapter;
    private UserSession userData;

    private RecyclerView recyclerView;
    private UserData profile;
    /**
     * A value of 1 selects the skills list; any other value selects competences.
     */
    private int origin_type;

    public ProfileOptionSkillsPresenter( ProfileOptionView view, RecyclerView r, UserData profile, int type) {
        mView = view;
        this.recyclerView = r;
        this.profile = profile;
        this.origin_type = type;
    }

    /**
     * In skills mode, setRefreshing gets true only when interaction is enabled in the session
     * config and either the profile is the user's own or skill assignment is enabled. Competences
     * mode always passes false.
     */
    @Override
    public void initPresenter() {
        mInteractor = new ProfileOptionSkillsInteractor(mView.getContext());
        mInteractor.setPresenter(this);

        userData = mInteractor.getUserData();
        if (origin_type == 1){
            loadSkillsData(profile.getSkills());
            mView.setCurrentType(AppUtils.SKILLS);
            if(userData.getConfig().isInteractiveEnabled() &&(isMyProfile() || userData.getConfig().isAssignSkillsEnabled())) {
                mView.setRefreshing(true);
            } else {
                mView.setRefreshing(false);
            }
        } else {
            mView.setRefreshing(false);
            loadCompetencesData(profile.getCompetences());
        }

    }

    /**
     * Inicializa la data del perfil para enviar a la vista.
     * @param p perfil a mostrar
     */
    @Override
    public void reloadProfile(UserData p) {
        // Assumes the adapter already exists for the same origin_type, as built by initPresenter,
        // since it casts mAdapter without a check and only swaps the data list.
        mView.showRetryButton();
        if(origin_type == 1){
            ((ProfileSkillsAdapter)mAdapter).setData(p.getSkills());
        } else {
            ((ProfileCompetencesAdapter) mAdapter).setData(p.getCompetences());
        }

    }

    /**
     * Does nothing for a null list, so no adapter is created in that case. The first call builds
     * the adapter with its two listeners; later calls only replace the data.
     */
    private void loadCompetencesData(ArrayList<Competence> competences) {
        if(competences == null) return;

        if (mAdapter == null) {
            this.mAdapter = new ProfileCompetencesAdapter(mView.getContext(), userData, competences,
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter tags the action view with its Competence, so this cast holds. On
                    // one's own profile the tap is ignored.
                    Competence competenceTag = (Competence) v.getTag();
                    if(!isMyProfile()) {
                        if (competenceTag.isValidated()) {
                            // Type 2 tells the interactor the entry is a competence. A validated
                            // one is unvalidated, and an unvalidated one gets validated.
                            mInteractor.sendDeleteSkill(profile.getId(), competenceTag.getId(), 2);
                        } else {
                            sendValidationSkill(competenceTag.getName(), competenceTag.getId(), 2);
                        }
                    }
                }
            },
            new View.OnClickListener() {
                // A row tap opens the list of coworkers who validated the competence, under a
                // count-aware title. Nothing happens when there are no validations.
                @Override
                public void onClick(View v) {
                    Competence competence = (Competence)v.getTag();
                    if(competence.getValidations().size()>0) {
                        String title = AppUtils.formatCount(StringUtils.translate(StringDecoder.decode(-312215516679613L)),
                                StringUtils.translate(StringDecoder.decode(-312267056287165L)),
                                StringUtils.translate(StringDecoder.decode(-312314300927421L)),
                                competence.getValidations().size());

                        DialogUtils.showCoworkerList((BaseActivity) mView.getActivity(), title, userData, competence.getValidations());
                    }
                }
            },isMyProfile());

            recyclerView.setAdapter((ProfileCompetencesAdapter)mAdapter);
        } else {
            ((ProfileCompetencesAdapter)mAdapter).setData(competences);
        }

    }

    /**
     * Follows the same build-once-then-setData pattern as loadCompetencesData, but uses type 1 and
     * asks for delete confirmation on one's own profile.
     */
    private void loadSkillsData(final ArrayList<Skill> skills) {
        if(skills == null) return;

        if (mAdapter == null) {
            this.mAdapter = new ProfileSkillsAdapter(mView.getContext(), userData, skills,
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Skill skill = (Skill) v.getTag();
                    // On one's own profile, deleting asks for confirmation first and dismisses the
                    // dialog after sending the request.
                    if(isMyProfile()) {

                        DialogUtils.showConfirmDialog((BaseActivity)mView.getActivity() ,
                                StringUtils.translate(StringDecoder.decode(-312589178834365L)) + StringDecoder.decode(-312619243605437L) + skill.getName(),
                                StringUtils.translate(StringDecoder.decode(-312627833540029L)),
                                StringUtils.translate(StringDecoder.decode(-312709437918653L)),
                                StringUtils.translate(StringDecoder.decode(-312739502689725L)),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        sendDeleteSkill(skill.getId());
                                        dialog.dismiss();
                                    }
                                });
                    } else {
                        // On another profile, a value of 1 means the skill is already validated,
                        // so the tap removes it; otherwise it sends a validation.
                        if (skill.getValidated() == 1) {
                            sendDeleteSkill(skill.getId());
                        } else {
                            sendValidationSkill(skill.getName(), skill.getId(),1);
                        }
                    }
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Skill skill = (Skill)v.getTag();
                    // Unlike the competence listener, this one checks the validation list for null
                    // before reading its size.
                    if(skill.getValidations()!=null && skill.getValidations().size()>0) {
                        String title = AppUtils.formatCount(StringUtils.translate(StringDecoder.decode(-311773135048125L)),
                                StringUtils.translate(StringDecoder.decode(-311824674655677L)),
                                StringUtils.translate(StringDecoder.decode(-311871919295933L)),
                                skill.getValidations().size());

                        DialogUtils.showCoworkerList((BaseActivity) mView.getActivity(), title, userData,
                                skill.getValidations());
                    }
                }
            },isMyProfile());

            recyclerView.setAdapter((ProfileSkillsAdapter)mAdapter);
        } else {
            ((ProfileSkillsAdapter)mAdapter).setData(skills);
        }
    }

    /**
     * Compares the session user's id with the shown profile's id by value.
     */
    private boolean isMyProfile() {
        if(userData.getId().equals(profile.getId())) {
            return true;
        }
        return false;
    }


    /**
     * Adds a new skill to the shown profile. It shares the interactor call with
     * sendValidationSkill and differs only in the fixed type 1 and the translated final argument.
     */
    private void sendAddSkill(Skill skill) {
        mInteractor.sendAddSkill(profile.getId(), skill.getName(),skill.getId(), 1, StringUtils.translate(StringDecoder.decode(-313005790662077L)));
    }

    private void sendDeleteSkill(String skillId) {
        mInteractor.sendDeleteSkill(profile.getId(),skillId,1);
    }

    private void sendValidationSkill(String name, String skillId,int type) {
        mInteractor.sendAddSkill(profile.getId(), name, skillId, type, StringUtils.translate(StringDecoder.decode(-312958546021821L)));
    }

    /**
     * Offers the skills read from the local database for the session user's company and id.
     * Picking one sends it as a new skill for the shown profile.
     */
    @Override
    public void addActionButton() {
        DialogUtils.showSkillDialog((BaseActivity)mView.getActivity(),
                StringUtils.translate(StringDecoder.decode(-313040150400445L)),
                mInteractor.getDataBase().getSkills(userData.getCompany().getId(), userData.getId()), new DialogUtils.ItemSelectionListener() {
                    @Override
                    public void onItemSelected(Object object, AlertDialog dialog) {
                        Skill skill = (Skill) object;
                        sendAddSkill(skill);
                    }
                });
    }

    @Override
    public void errorService(HappyException exception) {
        mView.errorService(exception);
    }

    @Override
    public void finishLoading() {
        mView.finishLoading();
    }

    /**
     * Only the message is used: it is shown as a toast, and the boolean is not read.
     */
    @Override
    public void startLoading(String msg, boolean b) {
        mView.showToast(msg);
    }
}
