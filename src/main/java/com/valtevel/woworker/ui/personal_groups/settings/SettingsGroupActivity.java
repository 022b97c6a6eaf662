/*
 * Shows the details of one company area passed in the Intent by placing a CompanyDetailFragment in
 * the container, under a toolbar with a tinted back arrow.
 */
package com.valtevel.woworker.ui.personal_groups.settings;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.activities.BaseActivity;
import app.company.CompanyDetailFragment;
import api.parser.StringUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.AppUtils;

import databinding.ActivityWikiBinding;

import strings.StringDecoder;

public class SettingsGroupActivity extends BaseActivity {

    private CompanyArea area;
    private ActivityWikiBinding binding;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        binding = ActivityWikiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();

        // If the extra is missing, getSerializableExtra yields null and a null area is handed to
        // the fragment.
        area = (CompanyArea)getIntent().getSerializableExtra(StringDecoder.decode(-476790073527741L));

        CompanyDetailFragment companyDetailFragment = CompanyDetailFragment.newInstance(area, null);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, companyDetailFragment)
                .commit();

    }

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setTitle(StringUtils.translate(StringDecoder.decode(-245780962545085L)));
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Elevation 0 removes the action bar's shadow.
            actionBar.setElevation(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            // The arrow is loaded and tinted again on each resume, using the current value of
            // AppUtils.primaryColor.
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_action_back);
            upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            actionBar.setHomeAsUpIndicator(upArrow);
        }
    }
}
