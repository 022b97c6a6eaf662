package com.valtevel.woworker.ui.wall.process.detail.actions.detail_action.question;

import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.activities.BaseActivity;
import databinding.ActivityActionQuestionBinding;
import process.action.ProcessActionItem;
import strings.StringDecoder;

/**
 * The question action of a process, opened by ActionQuestionRouter with the action: shows the
 * question, and the button marks the action done and returns RESULT_OK to the process.
 */
public class ActionQuestionDetailActivity extends BaseActivity implements ActionQuestionView {

    private ActivityActionQuestionBinding binding;
    private ActionQuestionPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActionQuestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        ProcessActionItem action = (ProcessActionItem) getIntent().getSerializableExtra(StringDecoder.decode(-450474808905149L));
        presenter = new ActionQuestionPresenter(this, action);
        binding.questionText.setText(action.getDisplayName());
        binding.doneButton.setOnClickListener(this::onDoneClicked);
    }

    private void onDoneClicked(View view) {
        presenter.finishAction();
    }

    @Override
    public void showActionFinished() {
        setResult(RESULT_OK);
        finish();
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
