/*
 * Hosts the screen that lists a user's profile information in an expandable list and edits it
 * through dialogs. The activity is the view for a UserInfoPresenter2 built from the launching
 * intent. The presenter drives it through the UserInfoListView callbacks: setting the adapter,
 * expanding groups, swapping in an empty view, opening dialogs and toggling the two floating
 * buttons. The activity sends taps, dialog results and button clicks back to the presenter. The
 * presenter is initialised either at once or, when the screen opens with a shared header
 * transition, after that transition ends. Back and up navigation restyle and hide the toolbar and
 * list before leaving.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.transition.Transition;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.BaseData;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import app.feed2.ViewContract;

import app.alerts2.DialogUtils;
import app.alerts2.PickerDialogs;

import app.userinfo.UserInfoExpandableAdapter;
import app.userinfo.UserInfoListView;
import app.userinfo.UserInfoPresenter2;
import app.userinfo.UserInfoView;

import api.parser.StringUtils;

import strings.StringDecoder;

import databinding.ProfileOptionInfoBinding;

import java.util.ArrayList;

public class ProfileOptionInfoActivity extends BaseActivity implements UserInfoListView
{
    /**
     * View binding inflated in onCreate; every callback reaches views through it, so none of them
     * may run before onCreate sets it.
     */
    private ProfileOptionInfoBinding binding21;
    /**
     * Created in onCreate from this activity and the launching intent; button clicks, child taps
     * and dialog results are routed to it.
     */
    private UserInfoView presenter;

    /**
     * Puts an empty-state view in place of the list. An EmptyView already under contentLayout is
     * reused; otherwise one filling the parent is inserted at child index 1. It then gets the
     * title and the profile empty icon, and the list is hidden. clearList undoes this.
     */
    @Override
    public void showTitle(String title)
    {
        EmptyView emptyView = findEmptyView( binding21.contentLayout );
        if( emptyView == null )
        {
            emptyView = new EmptyView( getActivity() );
            emptyView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT ) );
            binding21.contentLayout.addView( emptyView, 1 );
        }

        emptyView.setEmptyContent( title, R.drawable.wow_icon_empty_state_profile );
        binding21.listView.setVisibility( View.GONE );
    }

    /**
     * The count is used directly as an ARGB colour for the tint of both floating buttons, e.g. a
     * value of 0xFFFF0000 tints them opaque red.
     */
    @Override
    public void showCount(int count)
    {
        binding21.addButton.setBackgroundTintList( ColorStateList.valueOf( count ) );
        binding21.editButton.setBackgroundTintList( ColorStateList.valueOf( count ) );
    }

    /**
     * Toggles only the edit button, which onCreate starts hidden; setEmptyVisible does the same
     * for the add button.
     */
    @Override
    public void setLoadingVisible(boolean visible)
    {
        if( visible ) binding21.editButton.show();
        else binding21.editButton.hide();
    }

    /**
     * Opens an edit dialog for one field. The hint text gets an extra translated sentence only
     * when the field is both verifiable and verified. A field with no preset values gets a free
     * text dialog, otherwise a spinner over those values. Both results end in
     * presenter.showSubmitResult with the chosen text, and the extra argument is dropped.
     */
    @Override
    public void showUserInfoCard(final UserInfo info)
    {
        String msg = StringUtils.translate( StringDecoder.decode( -309681485974973L ) );
        if( info.isVerifiable() && info.isVerified() )
            msg = msg + StringDecoder.decode(-309724435647933L) + StringUtils.translate( StringDecoder.decode( -309737320549821L ) );
        
        if( info.getValues().isEmpty() )
            DialogUtils.showTextInputDialog(this, info.getTitle(), msg, info.getValue(), (value, extra) -> saveTextInput(info, value, extra));
        else DialogUtils.showSpinnerDialog(this, info.getTitle(), msg, info.getValue(), info.getValues(), (value, extra) -> saveSingleChoice(info, value, extra));
    }

    @Override
    public void setEmptyVisible(boolean visible)
    {
        if( visible ) binding21.addButton.show();
        else binding21.addButton.hide();
    }

    /**
     * Shows the message in the blocking progress dialog rather than a toast; finishLoading
     * dismisses it.
     */
    @Override
    public void showToast(String message)
    {
        setProgressMessage( message );
        showProgressDialog();
    }

    /**
     * Reverses showTitle: removes the empty view from contentLayout and makes the list visible
     * again.
     */
    @Override
    public void clearList()
    {
        removeEmptyView( binding21.contentLayout );
        binding21.listView.setVisibility( View.VISIBLE );
    }

    /**
     * Applies the expanded screen style: a white back arrow, a bottom-left to top-right gradient
     * between the two profile colours on the header, white titles and the first colour as scrim.
     * It is called from onResume, so it reapplies the arrow tint and scrim colours that
     * resetActionBar changes.
     */
    public void applyToolbarStyle()
    {
        int color1 = getResources().getColor( R.color.profile_personal_data_1 ),
            color2 = getResources().getColor( R.color.profile_personal_data_2 );

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if( actionBar != null )
        {
            Drawable upArrow = ResourcesCompat.getDrawable( getResources(), R.drawable.ic_action_back, null );
            if( upArrow != null )
            {
                upArrow.setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );
                actionBar.setHomeAsUpIndicator( upArrow );
            }

            actionBar.setDisplayShowHomeEnabled( true );
            actionBar.setDisplayHomeAsUpEnabled( true );

            // The header background must be a GradientDrawable or this cast throws; the header is
            // only recoloured when an action bar exists.
            GradientDrawable gradient = (GradientDrawable)binding21.header.getBackground();
            gradient.setOrientation( GradientDrawable.Orientation.BL_TR );
            gradient.setColors( new int[]{ color1, color2 } );
        }

        binding21.collapsingToolbar.setCollapsedTitleTextColor( Color.WHITE );
        binding21.collapsingToolbar.setExpandedTitleColor( Color.WHITE );
        binding21.collapsingToolbar.setStatusBarScrimColor( color1 );
        binding21.collapsingToolbar.setContentScrimColor( color1 );
        binding21.collapsingToolbar.setTitle( StringUtils.translate( StringDecoder.decode( -309629946367421L ) ) );
        
        resetStatusBarColor();
    }

    /**
     * Restyles and hides the toolbar and list before the default back handling finishes the
     * activity.
     */
    @Override
    public void onBackPressed()
    {
        resetActionBar();
        
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // Window feature 12: content transitions
        getWindow().requestFeature( 12 );

        // Content is set only after the window feature request above, since requestFeature fails
        // once a content view exists.
        binding21 = ProfileOptionInfoBinding.inflate( getLayoutInflater() );
        setContentView( binding21.getRoot() );
        
        setSupportActionBar( binding21.toolbar );
        
        // The presenter reads its data from the intent; it is not initialised here because the
        // start may have to wait for the transition below.
        presenter = new UserInfoPresenter2( this, getIntent() );

        // Both buttons start hidden until the presenter asks for them through setLoadingVisible
        // and setEmptyVisible.
        binding21.editButton.hide();
        binding21.editButton.setOnClickListener( view -> onEditClicked( view ) );
        
        binding21.addButton.hide();
        binding21.addButton.setOnClickListener( view -> onAddClicked( view ) );
        
        // An extra under this decoded key marks a launch with a shared header; only its presence
        // is checked, not its value.
        boolean profileDetail = getIntent().hasExtra(StringDecoder.decode(-309565521857981L) );
        if( profileDetail )
        {
            // Gives the collapsing toolbar the shared element name so it takes part in the enter
            // transition.
            binding21.collapsingToolbar.setTransitionName( ViewContract.SHARED_HEADER );
            Transition transition = getWindow().getSharedElementEnterTransition();
            transition.addListener( new Transition.TransitionListener()
            {
                @Override
                public void onTransitionStart(Transition transition)
                {
                }

                @Override
                public void onTransitionEnd(Transition endedTransition)
                {
                    // Initialisation is posted to the main looper after 1 ms rather than run
                    // inside the callback. The listener removes itself, so later transitions do
                    // not initialise the presenter again.
                    new Handler( Looper.getMainLooper() ).postDelayed( () -> initPresenterLater(), 1 );
                    transition.removeListener( this );
                }

                @Override
                public void onTransitionCancel(Transition transition)
                {
                }

                @Override
                public void onTransitionPause(Transition transition)
                {
                }

                @Override
                public void onTransitionResume(Transition transition)
                {
                }

                private void initPresenterLater()
                {
                    presenter.initPresenter();
                }
            } );
            // A recreated activity initialises at once instead of waiting on the transition
            // listener.
            if( savedInstanceState != null ) presenter.initPresenter();
        }

        else presenter.initPresenter();

        // Returning true consumes group taps, so groups never collapse or expand by touch; only
        // showPosition expands them.
        binding21.listView.setOnGroupClickListener( ( parent, v, groupPosition, id ) -> true );
        binding21.listView.setOnChildClickListener( (parent, v, groupPosition, childPosition, id) -> onChildSelected(parent, v, groupPosition, childPosition, id) );
    }

    /**
     * Hands the tapped child, which the adapter must supply as a UserInfo, to the presenter.
     * Returning false leaves the click unconsumed.
     */
    private boolean onChildSelected(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        ExpandableListAdapter adapter = parent.getExpandableListAdapter();
        UserInfo cell = (UserInfo)adapter.getChild( groupPosition, childPosition );
        presenter.showUserInfoDetail( cell );
        
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Up navigation restyles like back, then finishes through supportFinishAfterTransition so
        // a return shared element transition can run.
        if( id == android.R.id.home )
        {
            resetActionBar();
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onResume()
    {
        super.onResume();
        applyToolbarStyle();
    }

    /**
     * The spinner's extra value is ignored; only the chosen value is submitted.
     */
    private void saveSingleChoice(UserInfo info, String value, String extra)
    {
        presenter.showSubmitResult( info, value );
    }

    /**
     * Forwards the index picked in the names dialog from showNames to
     * presenter.showProgressMessage.
     */
    private void selectOption(DialogInterface dialog, int which)
    {
        presenter.showProgressMessage( which );
    }

    /**
     * which indexes the BaseData list passed to showOptions, so that list must be in the same
     * order as the labels shown in the dialog.
     */
    private void saveSelectedOption(ArrayList<BaseData> optionsList, UserInfo info, DialogInterface dialog, int which)
    {
        BaseData option = optionsList.get( which );
        presenter.showDataUpdate( option, info );
    }

    /**
     * Reads the number dialog result from the bundle under a decoded key; a missing key gives
     * null, which is passed on as is.
     */
    private void saveStringFromBundle(UserInfo info, Bundle bdl)
    {
        presenter.showUserInfoChange( bdl.getString( StringDecoder.decode(-78689554861501L) ), info );
    }

    private void onEditClicked(View view)
    {
        presenter.showEmptyState();
    }

    private void onAddClicked(View view)
    {
        presenter.addActionButton();
    }

    /**
     * Prepares the screen for leaving: it tints the back arrow with AppUtils.mainColor, clears
     * both scrims and hides the toolbar and list.
     */
    private void resetActionBar()
    {
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if( actionBar != null )
        {
            Drawable upArrow = ResourcesCompat.getDrawable( getResources(), R.drawable.ic_action_back, null );
            if( upArrow != null )
            {
                upArrow.setColorFilter( AppUtils.mainColor, PorterDuff.Mode.SRC_ATOP );
                actionBar.setHomeAsUpIndicator( upArrow );
            }
        }

        binding21.collapsingToolbar.setStatusBarScrimColor( Color.TRANSPARENT );
        binding21.collapsingToolbar.setContentScrimColor( Color.TRANSPARENT );
        binding21.toolbar.setVisibility( View.GONE );
        binding21.listView.setVisibility( View.GONE );
    }

    /**
     * Formats the picked date for submission. DatePicker months are zero based, hence the +1, so
     * index 0 becomes 1 before twoDigits. Type 11 keeps only month and day, joined by a decoded
     * separator. Every other type puts the year in front, with two more decoded separators.
     */
    private void saveDate(UserInfo info, DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        String newDate;
        if( info.getType() == 11 )
            newDate = AppUtils.twoDigits( monthOfYear + 1 ) + StringDecoder.decode(-310007903489469L) + AppUtils.twoDigits( dayOfMonth );
        else
            newDate = year + StringDecoder.decode(-310016493424061L) + AppUtils.twoDigits( monthOfYear + 1 ) + StringDecoder.decode(-310025083358653L) + AppUtils.twoDigits( dayOfMonth );
        presenter.showSubmitResult( info, newDate );
    }

    private void saveTextInput(UserInfo info, String value, String extra)
    {
        presenter.showSubmitResult( info, value );
    }

    /**
     * Shows the labels as a list dialog; the chosen index selects the matching entry of values,
     * see saveSelectedOption.
     */
    @Override
    public void showOptions(String[] optionsList, ArrayList<BaseData> values, UserInfo presenterInfo)
    {
        DialogUtils.showItemsDialog( this, optionsList, ( dialog, which ) -> saveSelectedOption(values,presenterInfo, dialog, which) );
    }

    /**
     * Expands groups 0 to position - 1, e.g. 3 expands the first three groups; 0 or less expands
     * none.
     */
    @Override
    public void showPosition(int position)
    {
        for( int i = 0; i < position; ++i )
            binding21.listView.expandGroup( i );
    }

    @Override
    public void setAdapter(UserInfoExpandableAdapter adapter)
    {
        binding21.listView.setAdapter( adapter );
    }

    /**
     * Lists the names in a dialog; the tapped index goes to selectOption.
     */
    @Override
    public void showNames(ArrayList<String> usersNames)
    {
        DialogUtils.showListDialogAlt( this, (dialog, which) -> selectOption(dialog, which), usersNames.toArray( new String[0] ) );
    }

    /**
     * Only records RESULT_OK for the launching activity; the list itself is not touched here.
     */
    @Override
    public void refreshList()
    {
        setResult( Activity.RESULT_OK );
    }

    @Override
    public void errorService(HappyException exception)
    {
        handleException( exception );
    }

    @Override
    public void finishLoading()
    {
        dismissProgressDialog();
    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    /**
     * Returns the application context, not the activity; callers that need the activity use
     * getActivity.
     */
    @Override
    public Context getContext()
    {
        return getApplicationContext();
    }

    /**
     * Opens a date picker preset with the given year, zero-based month and day; the pick is
     * formatted by saveDate.
     */
    @Override
    public void showUserInfoPosition(final UserInfo info, int year, int monthOfYear, int dayOfMonth)
    {
        PickerDialogs.showDatePicker( this, (view, year1, monthOfYear1, dayOfMonth1) -> saveDate(info, view, year1, monthOfYear1, dayOfMonth1), year, monthOfYear, dayOfMonth );
    }
    
    /**
     * Opens a number input dialog with two translated texts; its result bundle goes to
     * saveStringFromBundle.
     */
    @Override
    public void showUserInfoSummary(final UserInfo info)
    {
        DialogUtils.showNumberDialog( this, StringUtils.translate( StringDecoder.decode( -309827514863037L ) ), StringUtils.translate( StringDecoder.decode( -309857579634109L ) ), (bdl) -> saveStringFromBundle(info, bdl) );
    }
}
