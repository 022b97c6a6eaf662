/*
 * Shows one URL in an ExternalContentFragment placed in the container view, under a toolbar whose
 * up button closes the screen. The URL comes from one of two intent extras. When the first of them
 * is present, the activity also calls NavigationHelper.onExternalContentClosed once back leaves
 * the screen. Back is first used to step through the fragment's own history.
 */
package com.valtevel.woworker.ui.external_content;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import databinding.ActivityWikiBinding;

import lifecycle.NavigationHelper;

import app.activities.BaseActivity;

import zg.ExternalContentFragment;

public class ExternalContentWebviewActivity extends BaseActivity {

    private String url;

    private ActivityWikiBinding binding;

    private ExternalContentFragment contentFragment;

    /**
     * True only when the intent carried the extra checked first in onCreate. The up button calls
     * finish directly, so it never triggers this notification.
     */
    private boolean notifyOnBack = false;

    private void setupToolbar() {
        Toolbar toolbar = binding.toolbar;

        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();

        if (actionBar != null) {

            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // contentFragment stays null when onCreate chose to finish, and the null check covers that
        // path.
        if (contentFragment != null && contentFragment.canGoBack()) {
            contentFragment.goBack();
        } else {
            super.onBackPressed();
            // The notification runs after the default back handling has been asked to close the
            // screen, and only when the fragment had no history left.
            if (notifyOnBack) {
                NavigationHelper.onExternalContentClosed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWikiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar();

        if (getIntent().hasExtra(StringDecoder.decode(-497968557264317L))) {
            notifyOnBack = true;
            url = getIntent().getStringExtra(StringDecoder.decode(-498015801904573L));
        }

        // This check is read after the first extra, so when both extras are present this one's URL
        // wins.
        if (getIntent().hasExtra(StringDecoder.decode(-298381427019197L))) {
            url = getIntent().getStringExtra(StringDecoder.decode(-298381427019197L));
        }

        // Finishes only if the URL is still empty and the intent holds a third extra. An empty URL
        // without that extra still creates the fragment with the empty URL.
        if (TextUtils.isEmpty(url) && getIntent().hasExtra(StringDecoder.decode(-498131766021565L))) {
            finish();
        } else {
            // The fragment manager restores an existing fragment after recreation. Adding a new
            // one only when none is found stops a second copy from stacking on top and keeps the
            // loaded page.
            contentFragment = (ExternalContentFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (contentFragment == null) {
                // The arguments follow the same order as ExternalContentActivity's call (id, url,
                // fullscreen position, allow rotation, open in browser), here with position 0 and
                // both flags false.
                contentFragment = ExternalContentFragment.newInstance(StringDecoder.decode(-498179010661821L), url, 0, false, false);
                getSupportFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without the notifyOnBack callback that the back key
        // triggers.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
