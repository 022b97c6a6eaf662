package com.valtevel.woworker.ui.wall.process.detail;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.beans.Process;
import com.valtevel.woworker.ui.wall.process.TextRowAdapter;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.deeplink.RouterRegistry;
import databinding.ActivityProcessDetailBinding;
import process.action.ProcessActionItem;
import strings.StringDecoder;

/**
 * One process, opened from the process list and from what's new with the process id: its
 * actions, each opened through the router of its action code; coming back from an action
 * reloads the process.
 */
public class ProcessDetailActivity extends BaseActivity implements ProcessDetailView {

    private ActivityProcessDetailBinding binding;
    private ProcessDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProcessDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new ProcessDetailPresenter(this, getIntent().getStringExtra(StringDecoder.decode(-534978290453949L)));
        presenter.loadProcess();
    }

    @Override
    public void showProcess(Process process) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(process.getTitle());
        }
        ArrayList<ProcessActionItem> actions = process.getActions();
        ArrayList<String> names = new ArrayList<>();
        for (ProcessActionItem action : actions) {
            names.add(action.getDisplayName());
        }
        binding.recyclerView.setAdapter(new TextRowAdapter(names, position -> openAction(actions.get(position))));
    }

    /**
     * A router that opens its target itself (a link) gives no intent.
     */
    private void openAction(ProcessActionItem action) {
        Intent intent = new RouterRegistry(this).buildIntent(action, this);
        if (intent != null) {
            launchActivityForResult(intent, result -> presenter.loadProcess());
        }
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    /**
     * Shows the message in the progress dialog; finishLoading dismisses it.
     */
    @Override
    public void showToast(String text) {
        setProgressMessage(text);
        showProgressDialog();
    }
}
