/*
 * Screen that lists content groups as toggleable views and forwards each toggle to its presenter.
 * onCreate inflates the layout, reads a boolean extra that decides whether the toolbar gets a back
 * icon, sets up the toolbar, and only then builds the presenter. The presenter's constructor
 * immediately calls clearGroups and addGroup on this activity, so the binding must already exist.
 * Loading and error callbacks from the presenter map onto the progress dialog and the base
 * activity's exception handling.
 */
package com.valtevel.woworker.ui.settings.content_home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.GroupContentHome;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import views.GroupContentHomeView;

import api.parser.StringUtils;

import app.activities.BaseActivity;

import strings.StringDecoder;

import databinding.ContentHomeBinding;

public class ContentHomeActivity extends BaseActivity implements ContentHomeView {

    private ContentHomeBinding binding;
    private ContentHomePresenter presenter;

    private boolean showBackIcon;

    private void setupViews() {
        setSupportActionBar(binding.toolbar);

        // The toolbar is configured only when setSupportActionBar produced an action bar; both
        // branches use a translated title, and the back-icon branch also passes the shared back
        // icon.
        if (getSupportActionBar() != null) {
            if (showBackIcon) {
                setupToolbarWithTitle(
                        StringUtils.translate(StringDecoder.decode(-237848157949373L)),
                        AppUtils.backIcon
                );
            } else {
                setupToolbar(
                        StringUtils.translate(StringDecoder.decode(-237903992524221L))
                );
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ContentHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read before setupViews, which depends on it; a missing extra gives false, so the toolbar
        // gets no back icon.
        showBackIcon = getIntent().getBooleanExtra(StringDecoder.decode(-235417206459837L), false);

        setupViews();

        presenter = new ContentHomePresenter(this);
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showToast(String message) {
        // The message becomes the progress dialog's text, and finishLoading dismisses that same
        // dialog.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void addGroup(GroupContentHome groupContentHome) {
        GroupContentHomeView view = new GroupContentHomeView(getContext(), groupContentHome, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener belongs to the GroupContentHomeView created above, so the clicked
                // view is that view and the cast holds; its checked state at this moment becomes
                // the requested enabled value.
                GroupContentHomeView groupContentHomeView = (GroupContentHomeView) v;
                GroupContentHome group = groupContentHomeView.getGroup();
                boolean enabled = groupContentHomeView.isChecked();

                presenter.toggleGroup(group, enabled);
            }
        });

        binding.container.addView(view);
    }

    @Override
    public void clearGroups() {
        // Called before each redraw, so a second load replaces the groups instead of appending
        // duplicates.
        binding.container.removeAllViews();
    }
}
