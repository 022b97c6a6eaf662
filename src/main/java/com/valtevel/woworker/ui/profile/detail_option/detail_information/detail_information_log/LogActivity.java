/*
 * Shows a change log list in a RecyclerView. onCreate inflates the layout, installs and styles the
 * toolbar, creates a LogPresenterImpl, passes it the intent extras and asks it to load data.
 * Through the LogView methods the presenter can then set up the layout manager and adapter and
 * show or dismiss the progress dialog.
 */
package com.valtevel.woworker.ui.profile.detail_option.detail_information.detail_information_log;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;

import databinding.LogBinding;

import api.parser.StringUtils;

import strings.StringDecoder;

import changelog.LogAdapter;
import changelog.LogPresenter;
import changelog.LogPresenterImpl;
import changelog.LogView;

import app.activities.BaseActivity;

public class LogActivity extends BaseActivity implements LogView
{
    private LogBinding binding22;
    private LogPresenter presenter;

    /**
     * Styles the toolbar with a white back arrow and a white title on the first profile colour. It
     * must run after setSupportActionBar, because all of this styling is skipped when no action
     * bar is set.
     */
    private void setupToolbar4(String title)
    {
        Drawable upArrow = getResources().getDrawable( R.drawable.ic_action_back );
        upArrow.setColorFilter( Color.WHITE, PorterDuff.Mode.SRC_ATOP );

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if( actionBar != null )
        {
            actionBar.setHomeAsUpIndicator( upArrow );
            actionBar.setDisplayShowHomeEnabled( true );
            actionBar.setDisplayHomeAsUpEnabled( true );

            binding22.toolbar.setTitle( title );
            binding22.toolbar.setTitleTextColor( Color.WHITE );
            binding22.toolbar.setBackgroundColor( getResources().getColor( R.color.profile_personal_data_1 ) );

            resetStatusBarColor();
        }
    }

    /**
     * Shows the message in the blocking progress dialog; finishLoading dismisses it.
     */
    @Override
    public void showMessage(String message)
    {
        setProgressMessage( message );
        showProgressDialog();
    }

    @Override
    public void initRecyclerView()
    {
        LinearLayoutManager llm = new LinearLayoutManager( this );
        binding22.recyclerView.setLayoutManager( llm );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );
        binding22 = LogBinding.inflate( getLayoutInflater() );
        setContentView( binding22.getRoot() );
        setSupportActionBar( binding22.toolbar );
        setupToolbar4( StringUtils.translate( StringDecoder.decode( -310720868060605L ) ) );

        presenter = new LogPresenterImpl( this );

        // getExtras may be null even when an intent exists; the result is passed to readExtras
        // unchanged.
        if( null != getIntent() )
            presenter.readExtras( getIntent().getExtras() );
        
        presenter.loadData();
    }

    @Override
    public void setAdapter(LogAdapter mLogAdapter)
    {
        binding22.recyclerView.setAdapter( mLogAdapter );
    }

    @Override
    public void finishLoading()
    {
        dismissProgressDialog();
    }

    @Override
    public Context getContext()
    {
        return getApplicationContext();
    }
}
