/*
 * Sends add and delete skill requests for the current session and turns their results into
 * presenter calls. Each send builds a URL from the session id, the skill data and the device id
 * and name. It then starts a non-cancelable loading state and hands the URL to SkillAdder or
 * SkillRemover, with this object as callback. On success, loading ends and the profile is reloaded
 * with the returned UserData, or a ConnectionServiceException is reported when that data is null.
 * On failure, loading ends and the error is passed on. setPresenter must be called before any
 * send.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences;

import android.content.Context;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import app.navigation.AppDatabase;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.SkillAdder;
import app.api.SkillRemover;

import app.model3.UserSession;
import app.model3.UserData;

public class ProfileOptionSkillsInteractor implements IProfileOptionSkillsInteractor, SkillAdder.SkillAdderCallback, SkillRemover.SkillRemoveCallback
{
    private IProfileOptionSkillsPresenter mPresenter;
    private final Context mContext;
    /**
     * Fetched once in the constructor from AppDatabase.getInstance and only handed out by
     * getDataBase.
     */
    private final AppDatabase mDb;

    public ProfileOptionSkillsInteractor(Context context)
    {
        super();
        this.mContext = context;
        this.mDb = AppDatabase.getInstance( mContext );
    }

    @Override
    public void addSkillSuccess(UserData loginUserData)
    {
        mPresenter.finishLoading();
        if( loginUserData != null ) mPresenter.reloadProfile( loginUserData );
        else
        {
            ConnectionServiceException ex2 = new ConnectionServiceException();
            mPresenter.errorService( ex2 );
        }
    }

    @Override
    public void failureCall(HappyException ex)
    {
        mPresenter.finishLoading();
        if( mPresenter != null )
            mPresenter.errorService( ex );
    }

    @Override
    public void removeSkillSuccess(UserData comp)
    {
        mPresenter.finishLoading();
        if( comp != null ) mPresenter.reloadProfile( comp );
        else
        {
            ConnectionServiceException ex2 = new ConnectionServiceException();
            mPresenter.errorService( ex2 );
        }
    }

    /**
     * Does nothing, not even start loading, when there is no session; the message parameter
     * becomes the loading text.
     */
    @Override
    public void sendAddSkill(String skillId, String skillType, String skillDescription, int validationType, String message)
    {
        UserSession userData = getUserData();
        if( userData != null )
        {
            String url = UrlBuilder.buildAddSkillUrl( userData.getSessionId(), skillId, skillType, skillDescription, DeviceInfo.getDeviceId( mContext ), DeviceInfo.getDeviceName( mContext ), validationType );
            mPresenter.startLoading( message, false );
            SkillAdder.fetch( url, this );
        }
    }

    /**
     * Follows the same flow as sendAddSkill, but with a fixed translated loading text.
     */
    @Override
    public void sendDeleteSkill(String profileSkillId, String skillId, int validationType)
    {
        UserSession userData = getUserData();
        if( userData != null )
        {
            String url = UrlBuilder.buildDeleteSkillUrl( userData.getSessionId(), profileSkillId, skillId, DeviceInfo.getDeviceId( mContext ), DeviceInfo.getDeviceName( mContext ), validationType );
            mPresenter.startLoading( StringUtils.translate( StringDecoder.decode( -312146797202877L ) ), false );
            SkillRemover.removeSkill( url, this );
        }
    }

    @Override
    public AppDatabase getDataBase()
    {
        return mDb;
    }

    /**
     * Looks the session up again on every call instead of caching it.
     */
    @Override
    public UserSession getUserData()
    {
        return UserSession.getInstance( mContext );
    }

    @Override
    public void setPresenter(IProfileOptionSkillsPresenter presenter)
    {
        this.mPresenter = presenter;
    }
}
