package com.valtevel.woworker.ui.personal_groups.create_group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.customviews.attach.AttachPicker;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Arrays;

import app.activities.BaseActivity;
import app.compose.ComposePresenter;
import app.compose.ComposePresenterContract;
import app.compose.ComposeViewContract;
import app.media.callbacks.MediaEventAdapter;
import databinding.ActivityCreateGroupBinding;

/**
 * Creates a personal group with the coworkers picked in CreateGroupAddMembersActivity (handed
 * over under the id ComposePresenter.restoreState reads): its subject, first message, an optional
 * attachment and, where the company allows both kinds of group, whether it is private.
 * ComposePresenter sends it; the group created goes back to the starter under EXTRA_AREA.
 */
public class CreateGroupActivity extends BaseActivity implements ComposeViewContract {

    /** The group created (CompanyArea), in the result. */
    public static final String EXTRA_AREA = CreateGroupActivity.class.getName() + ".area";

    private ActivityCreateGroupBinding binding;
    private ComposePresenterContract presenter;
    private ArrayList<Coworker> coworkers;
    /** Set once an attachment is uploaded, so leaving without a group removes it. */
    private boolean attached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateGroupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.attachButton.setOnClickListener(this::onAttachClicked);
        binding.sendButton.setOnClickListener(v -> presenter.sendMessage());
        presenter = new ComposePresenter(this);
        presenter.restoreState(getIntent().getExtras());
        presenter.onViewReady();
    }

    @Override
    public void onBackPressed() {
        if (attached) {
            presenter.removeAttachment();
        }
        super.onBackPressed();
    }

    /** Picks a photo (camera or gallery) and uploads it as the group's attachment. */
    private void onAttachClicked(View v) {
        new AttachPicker.Launcher(this, new ArrayList<>(Arrays.asList(101, 103, 107)), 3, 1, 1, 1, true, false)
                .setListener(new MediaEventAdapter() {
                    @Override
                    public void onFilesAdded(ArrayList<Uri> files) {
                        presenter.uploadAttachment(files.get(0).getPath());
                    }

                    @Override
                    public void onFileRemoved(Uri uri) {
                        presenter.uploadAttachment(uri.getPath());
                    }
                }).start();
    }

    /** A tapped coworker leaves the group being created. */
    private void onCoworkerClicked(Coworker coworker) {
        presenter.removeCoworker(coworker);
        showCoworkers(coworkers);
    }

    @Override
    public void showCoworkers(ArrayList<Coworker> coworkers) {
        this.coworkers = coworkers;
        binding.coworkersList.removeAllViews();
        for (Coworker coworker : coworkers) {
            TextView row = new TextView(this);
            row.setPadding(0, 8, 0, 8);
            row.setText(coworker.getCompleteName());
            row.setOnClickListener(v -> onCoworkerClicked(coworker));
            binding.coworkersList.addView(row);
        }
    }

    @Override
    public void showAttachmentName(String fileName) {
        attached = true;
        binding.attachmentName.setText(fileName);
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    /** The group was created: it goes back to the starter. */
    @Override
    public void showArea(CompanyArea data) {
        Intent result = new Intent();
        result.putExtra(EXTRA_AREA, data);
        dismissProgressDialog();
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void showProgress() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.progress.setVisibility(View.GONE);
    }

    @Override
    public void showGroupOptions() {
        binding.privateGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPersonalGroupOption(boolean isChecked, String text) {
        binding.privateGroup.setChecked(isChecked);
        binding.privateGroup.setText(text);
    }

    @Override
    public String getSubject() {
        return binding.subjectInput.getText().toString();
    }

    @Override
    public String getBody() {
        return binding.bodyInput.getText().toString();
    }

    @Override
    public boolean isPrivateGroupChecked() {
        return binding.privateGroup.isChecked();
    }

    /** Shows the progress of the send with its message. */
    @Override
    public void showMessage(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
