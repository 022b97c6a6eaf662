/*
 * Opens a profile by putting a ProfileFragment in the container, after working out from the
 * launching Intent whose profile it is. A Coworker extra wins, then a plain id extra, which also
 * marks the screen as opened from a link, then a ChatDraft extra. With none of these, the
 * signed-in user's own id is used. The back arrow is tinted on every resume, and going back from a
 * link-opened profile also calls LifecycleRegistry.notifyResume.
 */
package com.valtevel.woworker.ui.profile;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.activities.BaseActivity;
import app.feed2.ProfileFragment;
import app.model3.UserSession;
import lifecycle.LifecycleRegistry;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.utils.AppUtils;

import chat.picker.ChatDraft;

import databinding.ActivityWikiBinding;

import strings.StringDecoder;

public class ProfileActivity extends BaseActivity {

    Coworker coworker;
    String userId;
    private ChatDraft profileData = null;
    private ActivityWikiBinding binding;
    private boolean fromLink =false;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        binding = ActivityWikiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        //getting the coworker data from the intent extras
        coworker = (Coworker) getIntent().getSerializableExtra(StringDecoder.decode(-320749616696765L));
        if(coworker != null){
            userId = coworker.getId();
        } else if(getIntent().hasExtra(StringDecoder.decode(-475896720330173L))){
            fromLink = true;
            // Only this branch sets fromLink, which onBackPressed checks.
            userId = getIntent().getStringExtra(StringDecoder.decode(-475896720330173L));
        } else if(getIntent().hasExtra(StringDecoder.decode(-502358013840829L))){
            // In this branch userId stays null, and the fragment gets the ChatDraft through
            // setProfileData instead.
            if(getIntent().getExtras() != null)
                profileData = (ChatDraft) getIntent().getSerializableExtra(StringDecoder.decode(-502358013840829L));
        } else {
            UserSession session = UserSession.getInstance(getApplicationContext());
            if(session != null) {
                // Without a session, userId stays null.
                userId = session.getId();
            }//end of if userSession
        }

        //passing the needed data to the ProfileFragment

        ProfileFragment framg = ProfileFragment.newInstance(userId);
        // profileData is null unless the ChatDraft extra was present.
        framg.setProfileData(profileData);
        //opening the fragment
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, framg)
                .commit();


    }


    //manual toolbar setup
    public void setToolbarTitle(String title) {
        // The toolbar becomes the action bar only when this method is called; onCreate does not
        // call it.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(title);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tinting runs on each resume but does nothing while no action bar is set.
        setupBackIcon();
    }

    private void setupBackIcon() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if(upArrow != null){
                upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            // The Up button behaves like Back, so the link check in onBackPressed applies to it
            // too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // notifyResume runs after super.onBackPressed, and only for profiles opened through the
        // plain id extra.
        if (fromLink)
            LifecycleRegistry.notifyResume();
    }

}
