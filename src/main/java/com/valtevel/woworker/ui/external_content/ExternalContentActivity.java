/*
 * Shows one ExternalContent item passed in the launching intent. It titles the toolbar with the
 * item's name and puts either a sections fragment or a single content fragment into the
 * contentMain container. The up button closes the screen. The back key is first offered to the
 * single content fragment so it can step back through its own history before the activity closes.
 */
package com.valtevel.woworker.ui.external_content;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.ExternalContent;
import com.valtevel.woworker.utils.AppUtils;

import strings.StringDecoder;

import databinding.ActivityWallBinding;

import app.activities.BaseActivity;

import zg.ExternalContentFragment;
import zg.ExternalSectionsFragment;

public class ExternalContentActivity extends BaseActivity {
    //region App Components
    private ActivityWallBinding binding;
    /**
     * Assigned once in onCreate and read by onBackPressed. It stays null when the intent carries
     * no content, and then back falls through to the default behaviour.
     */
    Fragment contentFragment = null;
    //endregion

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWallBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // When the extra is missing, the result is null, so no toolbar title is set and no
        // fragment is added.
        ExternalContent externalContent = (ExternalContent) getIntent().getSerializableExtra(StringDecoder.decode(-497341492039101L));
        if (externalContent != null) {
            setupToolbar2(externalContent.getName());

            // The sections screen is chosen only when there is no URL and more than one section.
            // For example, an empty URL with 3 sections gives the sections fragment, while an
            // empty URL with exactly 1 section, or any non-empty URL, falls through to the single
            // content fragment.
            if (TextUtils.isEmpty(externalContent.getUrl())
                    && externalContent.getSections() != null
                    && externalContent.getSections().size() > 1) {
                contentFragment = ExternalSectionsFragment.newInstance(externalContent);
            } else {
                contentFragment = ExternalContentFragment.newInstance(externalContent.getId(), externalContent.getUrl(), externalContent.getFullscreenPosition(), externalContent.isAllowRotation(), externalContent.isOpenInBrowser());
            }

            // replace swaps out whatever fragment contentMain already holds, so on recreation the
            // newly built fragment takes the place of the restored one.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contentMain, contentFragment);
            transaction.commit();

        }
    }
    //endregion

    //region Actions
    public void setupToolbar2(String title) {
        // Installs the binding's toolbar as the action bar, tints the back icon with
        // AppUtils.primaryColor and removes the bar's shadow. Every step is skipped if no action
        // bar results.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(title);

            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }

            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
    }
    //endregion

    //region Callbacks & Listeners
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home, and it closes this screen directly.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the single content fragment exposes canGoBack and goBack. While it reports history,
        // back steps within it instead of closing. The sections fragment and a null fragment go
        // straight to the default handling.
        if (contentFragment instanceof ExternalContentFragment) {
            if (((ExternalContentFragment) contentFragment).canGoBack()) {
                ((ExternalContentFragment) contentFragment).goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
    // endregion
}
