package com.valtevel.woworker.ui.reports.detail_ticket;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.AssignableTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.action_compare.CompareVacationsActivity;
import com.valtevel.woworker.ui.settings.security.change_pin.ChangePinActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.pair.Pair;
import cache.DocumentCache;
import databinding.ActivityDetailTicketBinding;
import strings.StringDecoder;
import viewer.DocumentViewer;

/**
 * Detail of one ticket: its messages and documents, the comment box and the menu of the actions
 * the ticket offers. Opened from the ticket list (with the ticket and its mode), and from
 * vacations, signatures and the ticket router (with the guid and the type "10"); reports
 * RESULT_OK once the ticket has changed, which makes the ticket list reload.
 */
public class DetailTicketActivity extends BaseActivity implements TicketDetailView {

    private ActivityDetailTicketBinding binding;
    private TicketDetailPresenter2 presenter;
    private TicketContentAdapter adapter;
    private boolean editable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDetailTicketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.swipeRefresh.setOnRefreshListener(this::onRefreshPulled);
        binding.fab.setOnClickListener(this::onActionsClicked);
        binding.fab.hide();

        // The state is restored before the session is read and the first load starts.
        presenter = new TicketDetailPresenter2(this);
        presenter.restoreState(getIntent().getExtras());
        presenter.setupViews();
        presenter.reload();
    }

    private void onRefreshPulled() {
        presenter.refresh();
    }

    private void onActionsClicked(View anchor) {
        presenter.showView(anchor);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showTicketHeader(Ticket ticket) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(ticket.getUserName());
        }
    }

    @Override
    public void showTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * The ticket's calendar start date; null when the ticket has none.
     */
    @Override
    public void showDate(Calendar date) {
        if (date != null) {
            DialogUtils.showMessageDialog(this, String.valueOf(getTitle()),
                    DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
        }
    }

    /**
     * Opens the vacations comparison in the ticket's colour; with no group given, the comparison
     * first offers the groups to pick.
     */
    @Override
    public void showTicketAt(Ticket ticket, int position) {
        Intent intent = new Intent(this, CompareVacationsActivity.class);
        intent.putExtra(StringDecoder.decode(-329550004686269L), position);
        startActivity(intent);
    }

    @Override
    public void showComments(TicketContentAdapter adapter) {
        this.adapter = adapter;
        removeEmptyView(binding.contentLayout);
        adapter.setEditable(editable);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the new-ticket form of the type the ticket asks for.
     */
    @Override
    public void showTicketType(TypeTicket type) {
        Intent intent = new Intent(this, AddTicketActivity.class);
        intent.putExtra(StringDecoder.decode(-390285137219005L), type);
        startActivity(intent);
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a document that the download stored on the device.
     */
    @Override
    public void showDocument(DocumentTicket ticket) {
        new DocumentViewer(this).open(ticket.getName(), new DocumentCache(this).getUri(ticket.getName()));
    }

    /**
     * The server refused the document's pin: it is asked for again.
     */
    @Override
    public void showDocumentFailure(DocumentTicket ticket) {
        showDocumentDetails(ticket, true);
    }

    /**
     * A confidential document opens after its pin is entered; a forgotten pin leads to the change
     * pin screen.
     */
    @Override
    public void showDocumentDetails(DocumentTicket documentAt, boolean editable) {
        DialogUtils.showPinDialog(this, editable,
                bundle -> onPinEntered(documentAt, bundle),
                bundle -> startActivity(new Intent(this, ChangePinActivity.class)));
    }

    private void onPinEntered(DocumentTicket document, Bundle bundle) {
        // The pin dialog puts the pin under this key.
        document.setSecurityPin(bundle.getString(StringDecoder.decode(-78882828389821L)));
        presenter.setDocumentSelected(document, true);
    }

    @Override
    public void showDocumentSaved(DocumentTicket ticket) {
        presenter.setDocumentSelected(ticket, false);
    }

    /**
     * Brings the comment box, the last row of the list, into view.
     */
    @Override
    public void showTicketForm() {
        showTicketEditor();
        if (adapter != null && adapter.getItemCount() > 0) {
            binding.recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * The ticket changed: the list that opened it reloads on return.
     */
    @Override
    public void showSuccess() {
        setResult(RESULT_OK);
    }

    @Override
    public void showTicketEditor() {
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * A comment is being sent.
     */
    @Override
    public void showRetry() {
        binding.swipeRefresh.setRefreshing(true);
    }

    /**
     * Shows or hides the comment box.
     */
    @Override
    public void setEditable(boolean isEditable) {
        editable = isEditable;
        if (adapter != null) {
            adapter.setEditable(isEditable);
        }
    }

    @Override
    public void setSwipeEnabled(boolean isEnabled) {
        binding.swipeRefresh.setEnabled(isEnabled);
    }

    /**
     * A dialog with a text box; the listener receives the box when the user confirms.
     */
    @Override
    public void showOptionsDialog(String status, String black, int red, boolean showWatch, View.OnClickListener listener) {
        DialogUtils.showReasonDialog(this, status, black, status, red, showWatch, listener);
    }

    @Override
    public void showNoData() {
        showEmptyState();
    }

    /**
     * Each pair carries a user; the one picked goes back to the presenter.
     */
    @Override
    public void showAssignees(ArrayList<Pair> response) {
        DialogUtils.showOptionList(this, null, "", null, null, AppUtils.primaryColor, response,
                picked -> presenter.showUser((UserInfo) picked));
    }

    @Override
    public void showAssignDialog(int itemId, String customItemId, ArrayList<AssignableTicket> assignees, int ticketId, DialogUtils.ItemSelectionListener listener) {
        DialogUtils.showTicketPicker(this, itemId, customItemId, assignees, ticketId, listener);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideFab() {
        binding.fab.hide();
    }

    @Override
    public void showFab() {
        binding.fab.show();
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * An action that carries a link opens it.
     */
    @Override
    public void showAction(ActionTicket action) {
        if (action != null) {
            new DocumentViewer(this).open(action.getLink());
        }
    }

    @Override
    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener) {
        DialogUtils.showConfirmDialog(this, title, message, getString(R.string.ok), getString(R.string.menu_cancel), listener);
    }

    @Override
    public void showEmptyState() {
        EmptyView emptyView = findEmptyView(binding.contentLayout);
        if (emptyView == null) {
            emptyView = new EmptyView(this);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            binding.contentLayout.addView(emptyView, 0);
        }
    }

    @Override
    public void errorService(HappyException ex) {
        binding.swipeRefresh.setRefreshing(false);
        handleException(ex);
    }

    @Override
    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        DialogUtils.showConfirmDialog(this, title, message, getString(R.string.ok), getString(R.string.menu_cancel), listener);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // Pull to refresh stays on while the ticket can be refreshed or commented.
        binding.swipeRefresh.setEnabled(isRefresh);
    }

    @Override
    public void showEmptyMessage() {
        showEmptyState();
    }

    @Override
    public void reloadTicket() {
        presenter.reload();
    }

    @Override
    public void finishLoading() {
        binding.swipeRefresh.setRefreshing(false);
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
