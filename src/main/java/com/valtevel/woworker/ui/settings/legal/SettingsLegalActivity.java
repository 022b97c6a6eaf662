/*
 * Screen that shows the legal document history as an expandable list and opens single responses.
 * The presenter delivers histories to showHistory, which flattens each history's version responses
 * into child rows and hands both lists to the adapter. The first response of each history is shown
 * by the group header instead of as a child. Clicking a header or row launches the legal screen
 * for that response, and a successful result from it asks the presenter to reload the history.
 */
package com.valtevel.woworker.ui.settings.legal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.beans.LegalHistory;
import com.valtevel.woworker.beans.LegalResponse;
import com.valtevel.woworker.beans.LegalVersion;
import com.valtevel.woworker.ui.legal.LegalActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import androidx.activity.result.ActivityResult;

import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.legal.LegalHistoryPresenter;
import app.legal.LegalHistoryView;

import items.LegalItem;

import strings.StringDecoder;

import databinding.SettingsLegalBinding;

import java.util.ArrayList;

public class SettingsLegalActivity extends BaseActivity implements LegalHistoryView {

    private SettingsLegalBinding binding;
    private LegalHistoryPresenter presenter;
    private SettingsLegalAdapter adapter;

    private ArrayList<ArrayList<LegalItem>> rows;
    private ArrayList<LegalHistory> histories;

    //region PRIVATE
    private boolean isFirstResponse(ArrayList<LegalHistory> histories, LegalVersion version, LegalResponse response) {
        // Tells whether the response is the first response of the first version in its history.
        // The version is searched for in every history, and the last history containing it wins.
        // With versions [A, B] and A's responses [r1, r2], (A, r1) gives true, while (A, r2) or
        // any B response gives false. A version found nowhere leaves both indexes at -1 and gives
        // false. The lookups rely on the classes' equals.
        LegalVersion targetVersion = null;
        int versionIndex = -1;
        int responseIndex = -1;
        for (LegalHistory history : histories) {
            if (history.getVersions().contains(version)) {
                versionIndex = history.getVersions().indexOf(version);
                targetVersion = history.getVersions().get(versionIndex);
            }
        }
        if (targetVersion != null) {
            responseIndex = targetVersion.getResponses().indexOf(response);
        }
        return (versionIndex == 0 && responseIndex == 0);
    }

    private void buildAdapterData(ArrayList<LegalHistory> histories) {
        // Rebuilds the two parallel lists the adapter reads, where rows.get(i) holds the child
        // rows of histories.get(i).
        this.histories = new ArrayList<>();
        this.rows = new ArrayList<>();
        for (LegalHistory history : histories) {
            ArrayList<LegalItem> items = new ArrayList<>();
            this.histories.add(history);
            if (history.getVersions().size() > 0) {
                for (int i = 0; i < history.getVersions().size(); i++) {
                    // Responses are flattened in version order: versions A(r1, r2) and B(r3) give
                    // A/r1, A/r2, B/r3, and after the removal below the children are A/r2 and
                    // B/r3.
                    for (LegalResponse response : history.getVersions().get(i).getResponses()) {
                        items.add(new LegalItem(history.getVersions().get(i), response));
                    }
                }
            }
            // The first response is shown in the group header, not as a child row
            if (items.size() > 0) {
                items.remove(0);
            }
            // Added even when empty, which keeps rows aligned with histories; the adapter then
            // hides the arrow for that group.
            rows.add(items);
        }
    }

    private void onLegalResult(ActivityResult result) {
        // Any other result code, including a cancelled screen, leaves the list as it is.
        if (result.getResultCode() == Activity.RESULT_OK) {
            presenter.reloadHistory();
        }
    }

    private void setupViews() {
        setSupportActionBar(binding.toolbar);
        setupToolbarWithTitle(
                StringUtils.translate(StringDecoder.decode(-239858202643901L)),
                AppUtils.backIcon
        );
    }

    //endregion

    //region ADAPTER INTERACTIONS

    protected void onItemClick(View view, ArrayList<LegalHistory> histories) {
        LegalItem item;
        // A view tagged with a ChildViewHolder yields the item stored by getChildView; otherwise
        // the tag is taken as the LegalItem that getGroupView sets on a group header.
        if (view.getTag() instanceof SettingsLegalAdapter.ChildViewHolder) {
            item = (LegalItem) ((SettingsLegalAdapter.ChildViewHolder) view.getTag()).getItem();
        } else {
            item = (LegalItem) view.getTag();
        }

        Intent intent = new Intent(this, LegalActivity.class);
        intent.putExtra(StringDecoder.decode(-239909742251453L), item.getVersion().getId());
        intent.putExtra(StringDecoder.decode(-239952691924413L), item.getResponse());
        // Checked against the histories passed in, so the flag is true only for a first version's
        // first response, the pair the group header shows.
        intent.putExtra(StringDecoder.decode(-240017116433853L), isFirstResponse(histories, item.getVersion(), item.getResponse()));
        // The returned result is handled by onLegalResult.
        launchActivityForResult(intent, this::onLegalResult);
    }

    //endregion

    //region LIFECYCLE CALLBACKS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsLegalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();

        // Created after the layout and toolbar are ready; the history is delivered through
        // showHistory.
        presenter = new LegalHistoryPresenter(this);
    }

    //endregion

    //region INTERFACE CALLBACKS

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showHistory(ArrayList<LegalHistory> histories) {
        // An empty history shows the empty view and leaves any earlier adapter in place on the
        // hidden list.
        if (histories.size() == 0) {
            showEmpty();
        } else {
            showList();
            buildAdapterData(histories);

            // A new adapter is built on each call, so a reload replaces the whole list.
            adapter = new SettingsLegalAdapter(this, this.histories, rows, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the histories argument, whose elements are the same objects copied
                    // into this.histories.
                    onItemClick(v, histories);
                }
            });

            binding.listView.setAdapter(adapter);
        }
    }

    @Override
    public void errorService(HappyException exception) {
        handleException(exception);
    }

    public void showList() {
        binding.emptyView.setVisibility(View.GONE);
        binding.listView.setVisibility(View.VISIBLE);
    }

    public void showEmpty() {
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.listView.setVisibility(View.GONE);
    }

    //endregion
}
