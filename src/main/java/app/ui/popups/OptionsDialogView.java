/*
 * Android side of the options popup: it takes option lists and prompts from OptionsPresenter and
 * turns them into a popup list, confirmation dialogs, a ticket screen and progress feedback on the
 * host activity. Callers start with showItemList or showItemsSimple, which hand the items to the
 * presenter. The presenter calls back showOptionList, and a tapped row returns to the presenter
 * through onItemClick. Progress, error and dismissal calls are handed to the activity cast to
 * BaseActivity.
 */
package app.ui.popups;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.popup.OptionType;

import app.activities.BaseActivity;

import app.alerts2.DialogUtils;

import api.parser.StringUtils;

import strings.StringDecoder;

/**
 * Shows the option popups and confirmation dialogs for an anchor view
 */
public class OptionsDialogView implements OptionsView {
    /**
     * Options presenter
     */
    private final PopupView presenter;

    /**
     * Activity hosting the popups
     */
    private final Activity activity;

    /**
     * Anchor view for the popup
     */
    private final View anchor;

    /**
     * Default constructor
     *
     * @param activity Activity
     * @param anchor Anchor view for the popup
     */
    public OptionsDialogView(final Activity activity, final View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        // The presenter is built last, after activity is set, because its constructor reads
        // getContext() from this view.
        this.presenter = new OptionsPresenter(this);
    }

    /**
     * Rows that are not PopupOption instances are ignored on tap; position indexes the same list
     * that was shown.
     */
    private void onItemClick(final ArrayList<Object> list, final AdapterView<?> parent, final View view, int position, long rowId) {
        final Object item = list.get(position);
        if (item instanceof PopupOption) {
            presenter.showOption((PopupOption) item);
        }
    }

    @Override
    public void openTicket(final Uri uri) {
        if (uri != null) {
            final Intent reportIntent = new Intent(getActivity(), AddTicketActivity.class);
            // The ticket screen receives the report URI as a string plus a fixed integer extra.
            reportIntent.putExtra(StringDecoder.decode(-210106964184509L), uri.toString());
            reportIntent.putExtra(StringDecoder.decode(-210124144053693L), 6);
            activity.startActivity(reportIntent);
        }
    }

    @Override
    public void showOptionList(final ArrayList<Object> list, boolean isReload) {
        // An empty list shows nothing. A single favourite option still shows the menu, while any
        // other single entry goes straight to the presenter without a menu; two or more entries
        // always show the menu.
        if (!list.isEmpty()) {
            if (list.size() == 1) {
                final Object singleItem = list.get(0);
                if (singleItem instanceof PopupOption && ((PopupOption) singleItem).getType() == OptionType.OPTION_FAVOURITE) {
                    showPopupMenu(list, isReload);
                } else {
                    presenter.showOption((PopupOption) list.get(0));
                }
            } else {
                showPopupMenu(list, isReload);
            }
        }
    }

    @Override
    public void showToast(final String message) {
        // The message goes into the activity's progress dialog rather than a toast; finishLoading
        // dismisses that dialog.
        if (activity != null) {
            ((BaseActivity) activity).setProgressMessage(message);
            ((BaseActivity) activity).showProgressDialog();
        }
    }

    @Override
    public void errorService(final HappyException error) {
        if (activity != null) {
            ((BaseActivity) activity).handleException(error);
        }
    }

    @Override
    public void finishLoading() {
        if (activity != null) {
            ((BaseActivity) activity).dismissProgressDialog();
        }
    }

    /**
     * Displays a popup list with the given options
     */
    private void showPopupMenu(final ArrayList<Object> list, boolean isReload) {
        // Width cap passed to DialogUtils; the lambda captures the same list so taps resolve
        // against the rows shown.
        final int MAX_POPUP_WIDTH = 225;
        DialogUtils.showPopupList(
                (BaseActivity) activity,
                anchor,
                list,
                StringDecoder.decode(-210038244707773L),
                MAX_POPUP_WIDTH,
                isReload,
                (parent, rowView, position, id) -> onItemClick(list, parent, rowView, position, id)
        );
    }

    /**
     * Hands items to the presenter, which derives the options and calls showOptionList.
     */
    public void showItemList(final ArrayList<PopupItem> list, boolean isReload) {
        presenter.showOptions(list, isReload);
    }

    @Override
    public void showConfirmDialog(final String title, final String path, final DialogInterface.OnClickListener listener) {
        // Both translated button labels and the listener go to DialogUtils, which builds the
        // dialog.
        DialogUtils.showConfirmDialog(
                (BaseActivity) activity,
                title,
                path,
                StringUtils.translate(StringDecoder.decode(-210042539675069L)),
                StringUtils.translate(StringDecoder.decode(-210076899413437L)),
                listener
        );
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        // The activity doubles as the context, so OptionRequester and its preferences use it.
        return activity;
    }

    /**
     * Same as showItemList with isReload false.
     */
    public void showItemsSimple(final ArrayList<PopupItem> list) {
        presenter.showOptions(list, false);
    }

    /**
     * Shows a message dialog on the hosting activity.
     */
    @Override
    public void showDialog(String title, String message) {
        // Does nothing when the host is not a BaseActivity.
        if (activity instanceof BaseActivity) {
            DialogUtils.showMessageDialog((BaseActivity) activity, title, message);
        }
    }
}
