/*
 * Lists coworkers for an event through CoworkerPickerController, which calls back through the
 * CoworkerListView methods here. Those calls set the adapter, toggle the progress and empty views,
 * wire the search field, and add tapped coworkers. The activity owns the selection list, exposes
 * it through getSelectedCoworkers and hands the same list to the picker on invite. The binding and
 * layout manager are set before the picker is created, and restoreState runs before initialize.
 */
package com.valtevel.woworker.ui.events.invitation_coworkers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.TextViewCF;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.coworker.select.CoworkerListView;
import app.coworker.select.CoworkerPickerController;
import app.coworkers.CoworkerListAdapter;
import databinding.ActivityInvitationCoworkersBinding;
import search.CoworkerSearchListener;
import strings.StringDecoder;

/**
 * Invites coworkers to the event given by AddEventActivity. The app.coworker.select picker
 * (CoworkerPickerController) reads the event, searches the coworkers and takes the ones tapped;
 * inviting sends them with the event, and the event the server returns goes back to
 * AddEventActivity.
 */
public class InvitationCoworkerActivity extends BaseActivity implements CoworkerListView {

    private ActivityInvitationCoworkersBinding binding;
    private CoworkerPickerController picker;
    /**
     * Grows only through addSelectedCoworker; nothing here removes entries or checks for
     * duplicates.
     */
    private final ArrayList<Coworker> selectedCoworkers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInvitationCoworkersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Setting up the toolbar gives the home item that onOptionsItemSelected handles. Pressing
        // home finishes with no result.
        setupToolbar(binding.toolbar);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.confirmButton.setOnClickListener(this::onInviteClicked);
        picker = new CoworkerPickerController(this);
        picker.restoreState(getIntent().getExtras());
        picker.initialize();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onInviteClicked(View v) {
        // Passes the live selection list, not a copy, so the picker sees exactly what
        // addSelectedCoworker collected.
        picker.onCoworkersReady(selectedCoworkers);
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        picker.onEditorAction(v, actionId);
        // The picker sees every editor action, but only the search action is reported as consumed.
        return actionId == EditorInfo.IME_ACTION_SEARCH;
    }

    private void showSelection() {
        // Joins the names with ", ", so two picks named A and B show "A, B"; an empty selection
        // clears the text.
        StringBuilder names = new StringBuilder();
        for (Coworker coworker : selectedCoworkers) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(coworker.getCompleteName());
        }
        binding.selectedText.setText(names);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        binding.progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addSelectedCoworker(Coworker coworker) {
        selectedCoworkers.add(coworker);
        // The whole summary is rebuilt on each addition.
        showSelection();
    }

    @Override
    public void setAdapter(CoworkerListAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    /** The invitations were sent: the event goes back to AddEventActivity. */
    @Override
    public void showStory(Story story) {
        Intent data = new Intent();
        data.putExtra(StringDecoder.decode(-476455066078653L), story);
        // RESULT_OK together with the returned event is what tells the caller the invitations went
        // out.
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        binding.emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshView() {
        if (binding.recyclerView.getAdapter() != null) {
            // Skipped until the picker has supplied an adapter through setAdapter.
            binding.recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showNoResults() {
        setProgressVisible(false);
        // Hides the progress view and shows the empty message instead of the list.
        setEmptyVisible(true);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void errorService(HappyException happyException) {
        handleException(happyException);
    }

    /** Wires the search field to the picker. */
    @Override
    public void attachSearch(CoworkerSearchListener listener, String hint) {
        // The hint goes to both the input and its label; the watcher, clear listener and editor
        // action all come from or lead to the picker.
        setHint(hint);
        binding.searchInput.addTextChangedListener(picker.getSearchWatcher());
        binding.searchInput.setListener(picker.getClearListener());
        binding.searchInput.setOnEditorActionListener(this::onSearchAction);
        binding.searchInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Only gaining focus is reported; losing focus is ignored.
            if (hasFocus) {
                listener.onSearchFocused();
            }
        });
    }

    @Override
    public ArrayList<Coworker> getSelectedCoworkers() {
        return selectedCoworkers;
    }

    @Override
    public void setHint(String hint) {
        binding.searchInput.setHint(hint);
        binding.searchLabel.setText(hint);
    }

    @Override
    public void showCoworkerLocked(Coworker coworker) {
        // A coworker with an empty name gives no toast.
        if (!TextUtils.isEmpty(coworker.getCompleteName())) {
            showToast(coworker.getCompleteName());
        }
    }

    @Override
    public TextViewCF getSearchField() {
        return binding.searchLabel;
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void finishLoading() {
        // Hides the inline progress view and closes any progress dialog from BaseActivity.
        setProgressVisible(false);
        dismissProgressDialog();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
