/*
 * Shows the record list for one wiki category. The category id, a page id and a fallback name come
 * from the launch intent, and the category is looked up in the current user session's company. A
 * RecordListFragment for it is added under a toolbar titled with the category name, and without an
 * intent the screen finishes at once.
 */
package com.valtevel.woworker.ui.wall.wiki;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.activities.BaseActivity;
import app.model3.UserSession;
import app.wiki.records.RecordListFragment;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.utils.AppUtils;

import databinding.ActivityWikiBinding;

public class WikiActivity extends BaseActivity {
    private ActivityWikiBinding binding;

    /**
     * Makes the toolbar the action bar and titles it with the given text, falling back to a fixed
     * title when the text is null or empty. The back arrow is tinted with the app icon color, and
     * elevation 0 removes the toolbar shadow.
     */
    public void setupToolbar(String title) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (TextUtils.isEmpty(title)) {
                actionBar.setTitle(strings.StringDecoder.decode(-427909050731965L));
            } else {
                actionBar.setTitle(title);
            }
            Drawable arrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (arrow != null) {
                arrow.setColorFilter(AppUtils.iconColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(arrow);
            }
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0f);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWikiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (getIntent() != null) {
            String categoryId = getIntent().getStringExtra(strings.StringDecoder.decode(-427389359689149L));
            // A missing page extra yields -1, which is passed on to the fragment as the page.
            int wikiId = getIntent().getIntExtra(strings.StringDecoder.decode(-427479554002365L), -1);
            Category category = null;
            UserSession userSession = UserSession.getInstance(this);
            if (userSession != null) {
                // Looks the category up by id in the session's company; with no session, category
                // stays null.
                category = userSession.getCompany().getCategoryById(categoryId);
            }
            // When lookup fails, a minimal category is built from the intent's id and name, so the
            // list can still load and the toolbar still gets a title.
            if (category == null) {
                category = new Category();
                category.setId(categoryId);
                category.setName(getIntent().getStringExtra(strings.StringDecoder.decode(-427436604329405L)));
            }
            setupToolbar(category.getName());
            RecordListFragment fragment = RecordListFragment.newInstanceWithPage(category, null, wikiId);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
            // Returning here skips the finish below, which runs only when there is no intent.
            return;
        }
        finish();
    }
}
