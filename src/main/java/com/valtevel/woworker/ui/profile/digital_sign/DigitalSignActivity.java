package com.valtevel.woworker.ui.profile.digital_sign;

import android.os.Bundle;

import app.activities.BaseActivity;
import app.signatures.SignaturesFragment;
import databinding.ActivityDigitalSignBinding;
import strings.StringDecoder;

/**
 * Digital signature screen opened from the profile options: hosts the pending and signed
 * documents (SignaturesFragment).
 */
public class DigitalSignActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityDigitalSignBinding binding = ActivityDigitalSignBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.fragmentContainer.getId(), SignaturesFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from the profile with a shared element: the way back animates to it.
        if (getIntent().getBooleanExtra(StringDecoder.decode(-270107657309629L), false)) {
            supportFinishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }
}
