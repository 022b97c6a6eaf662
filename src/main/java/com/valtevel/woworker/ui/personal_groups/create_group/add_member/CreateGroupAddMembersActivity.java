/*
 * The presenter is built in onCreate, and the Intent extras are restored before start. Views get
 * their listeners only in setupSearch and setupButtons, which are left to the presenter to call.
 * The selectedCoworkers list is owned and shown here and grows through addCoworker. The confirm
 * button either launches CreateGroupActivity with that list or asks the presenter to send it,
 * after which hideLoading returns the list as the result. The confirming flag ties a send to the
 * hideLoading that ends it.
 */
package com.valtevel.woworker.ui.personal_groups.create_group.add_member;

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

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.ui.personal_groups.create_group.CreateGroupActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.coworkers.select.CoworkerSelectContract;
import app.coworkers.select.CoworkerSelectPresenter;
import app.coworkers.select.CoworkerSelectView;
import databinding.ActivityCreateGroupAddMembersBinding;
import strings.StringDecoder;

/**
 * Adds members to the group given by CoworkerSearchFragment (its id and whether it is private).
 * CoworkerSelectPresenter searches the coworkers, takes the ones tapped and sends them to the
 * group; once sent, the members added go back to CoworkerSearchFragment. Without a group (a new
 * group, from AreaListFragment) the coworkers picked go to CreateGroupActivity, whose result is
 * handed back.
 */
public class CreateGroupAddMembersActivity extends BaseActivity implements CoworkerSelectView {

    private ActivityCreateGroupAddMembersBinding binding;
    private CoworkerSelectContract presenter;
    private final ArrayList<Coworker> selectedCoworkers = new ArrayList<>();
    /** Set while the selection is being sent, so the end of the send returns it. */
    private boolean confirming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateGroupAddMembersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        presenter = new CoworkerSelectPresenter(this);
        // restoreState must run before start so that start works on this Intent's extras.
        presenter.restoreState(getIntent().getExtras());
        presenter.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes without setting a result, so the starter receives
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onConfirmClicked(View v) {
        // When hasSelection is false the list is not sent from here but handed to
        // CreateGroupActivity, and this screen waits for its result.
        if (!presenter.hasSelection()) {
            Intent intent = new Intent(this, CreateGroupActivity.class);
            intent.putExtra(StringDecoder.decode(-249367260237245L), selectedCoworkers);
            launchActivityForResult(intent, this::onGroupCreated);
            return;
        }
        // Set before confirmSelection, so a hideLoading reached from inside that call already
        // finds the flag.
        confirming = true;
        presenter.confirmSelection();
    }

    private void onGroupCreated(ActivityResult result) {
        // Any other result keeps this screen open to change the picks; on OK the created group's
        // data is passed on unchanged, so the starter reads CreateGroupActivity.EXTRA_AREA from
        // it.
        if (result.getResultCode() == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, result.getData());
            finish();
        }
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Other editor actions return false so the field handles them as usual; only the search
        // key triggers a refreshing filter.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        presenter.filterCoworkersWithRefresh(v.getText().toString());
        return true;
    }

    private void onSearchCleared() {
        // Clearing filters with an empty text, without the refresh the search key asks for.
        presenter.filterCoworkers("");
    }

    private void showSelection() {
        // Names are joined with a comma and a space: two picks named A and B give "A, B", and an
        // empty list gives an empty text.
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
    public void showLoading() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    /** Called when the selection was sent: the members added go back to the group's page. */
    @Override
    public void hideLoading() {
        binding.progress.setVisibility(View.GONE);
        // Only a hideLoading that ends a send closes the screen; the flag is cleared first so a
        // second call does nothing.
        if (confirming) {
            confirming = false;
            Intent data = new Intent();
            data.putExtra(StringDecoder.decode(-329786227887549L), selectedCoworkers);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public ArrayList<Coworker> getSelectedCoworkers() {
        // The list itself, not a copy, so what the presenter sends is what this screen shows and
        // returns.
        return selectedCoworkers;
    }

    @Override
    public View getSearchView() {
        return binding.searchInput;
    }

    @Override
    public void showSelectionWarning() {
        // Clearing the flag here, in showNoSelection and in errorService means a later hideLoading
        // from another load will not return an unsent selection.
        confirming = false;
        DialogUtils.showMessageDialog(this, getString(R.string.coworkers_add), getString(R.string.coworkers_guest_warning));
    }

    @Override
    public void showNoSelection() {
        confirming = false;
        showToast(getString(R.string.coworkers_no_selection));
    }

    @Override
    public void addCoworker(Coworker coworker) {
        // Duplicates are dropped by id, and TextUtils.equals also counts two null ids as equal;
        // picking the same coworker twice keeps one entry and leaves the text as it was.
        for (Coworker selected : selectedCoworkers) {
            if (TextUtils.equals(selected.getId(), coworker.getId())) {
                return;
            }
        }
        selectedCoworkers.add(coworker);
        showSelection();
    }

    @Override
    public void setupSearch() {
        binding.searchInput.setOnEditorActionListener(this::onSearchAction);
        binding.searchInput.setListener(this::onSearchCleared);
    }

    @Override
    public void setupList() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    @Override
    public void errorService(HappyException exception) {
        confirming = false;
        handleException(exception);
    }

    @Override
    public void setupButtons() {
        binding.confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /** Shows the progress of the send with its message. */
    @Override
    public void showMessage(String message) {
        setProgressMessage(message);
        showProgressDialog();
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
        // Both indicators are cleared, because showLoading uses the inline bar and showMessage
        // uses the dialog.
        binding.progress.setVisibility(View.GONE);
        dismissProgressDialog();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
