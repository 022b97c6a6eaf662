/*
 * Declares the display contract for a ticket-detail screen, extending LoadingView with methods for
 * the header, comments, documents, dialogs, editing state, the floating button and empty or retry
 * states. An implementation only renders and reports, as each method passes in ready values or
 * listeners.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.content.DialogInterface;
import android.view.View;

import com.valtevel.woworker.beans.ActionTicket;
import com.valtevel.woworker.beans.AssignableTicket;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.Ticket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;
import java.util.Calendar;

import app.alerts2.DialogUtils;
import app.mvp.LoadingView;
import app.pair.Pair;

/**
 * An implementation must also provide the LoadingView methods this interface inherits.
 */
public interface TicketDetailView extends LoadingView
{
    void showTicketHeader(Ticket ticket);
    void showTitle(String title);
    void showDate(Calendar date);
    void showTicketAt(Ticket ticket, int position);
    void showComments(TicketContentAdapter adapter);
    void showTicketType(TypeTicket type);
    void showMessage(String text);
    void showDocument(DocumentTicket ticket);
    void showDocumentFailure(DocumentTicket ticket);
    /**
     * The editable flag is supplied by the caller, so the view decides nothing about permissions
     * itself.
     */
    void showDocumentDetails(DocumentTicket documentAt, boolean editable);
    void showDocumentSaved(DocumentTicket ticket);
    void showTicketForm();
    void showSuccess();
    void showTicketEditor();
    void showRetry();
    void setEditable(boolean isEditable);
    void setSwipeEnabled(boolean isEnabled);
    /**
     * The listener is attached by the implementation to the dialog's options. The black and red
     * arguments are passed as they stand.
     */
    void showOptionsDialog(String status, String black, int red, boolean showWatch, final View.OnClickListener listener);
    void showNoData();
    void showAssignees(ArrayList<Pair> response);
    /**
     * The chosen assignee is reported through the given DialogUtils listener rather than returned.
     */
    void showAssignDialog(int itemId, String customItemId, ArrayList<AssignableTicket> assignees, int ticketId, DialogUtils.ItemSelectionListener listener);

    void showLoading();
    void hideFab();
    void showFab();
    /** Closes the screen. */
    void close();
    void showAction(ActionTicket action);
    void showAlertDialog(String title, String message, DialogInterface.OnClickListener listener);
    void showEmptyState();
    void errorService(HappyException ex);
    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener);
    void setRefreshing(boolean isRefresh);
    void showEmptyMessage();
    void reloadTicket();
}
