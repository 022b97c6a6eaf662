package com.valtevel.woworker.ui.wall.process;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.beans.Process;
import com.valtevel.woworker.ui.wall.process.detail.ProcessDetailActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import databinding.ActivityProcessListBinding;
import strings.StringDecoder;

/**
 * The user's processes, opened from the profile options: a tap opens the process with its
 * actions, and coming back reloads the list.
 */
public class ProcessListActivity extends BaseActivity implements ProcessListView {

    private ActivityProcessListBinding binding;
    private ProcessListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityProcessListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        presenter = new ProcessListPresenter(this);
        presenter.loadProcesses();
    }

    @Override
    public void showProcesses(ArrayList<Process> processes) {
        ArrayList<String> titles = new ArrayList<>();
        for (Process process : processes) {
            titles.add(process.getTitle());
        }
        binding.recyclerView.setAdapter(new TextRowAdapter(titles, position -> openProcess(processes.get(position))));
    }

    /**
     * The process id goes under the key that WhatsupActivity.showLink uses for the same screen.
     */
    private void openProcess(Process process) {
        Intent intent = new Intent(this, ProcessDetailActivity.class);
        intent.putExtra(StringDecoder.decode(-534978290453949L), process.getId());
        launchActivityForResult(intent, result -> presenter.loadProcesses());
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
