/*
 * Presenter that turns popup items into displayable options and decides what a tapped option does.
 * showOptions stores the items and sends the derived list to the view; showOption later looks the
 * tapped option up in those stored items, so showOptions must run first. Silence, block, unblock
 * and unmute ask for confirmation and then send a numeric action through OptionRequester; report
 * types open a ticket; any other type runs the item's callback at once. The requester answers
 * through applyExtras, showMessage, errorService and finishLoading, which reach the view.
 */
package app.ui.popups;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.popup.OptionType;
import app.popup.PopupOptionRegistry;

import api.parser.DeviceInfo;
import api.parser.StringUtils;

import strings.StringDecoder;

public class OptionsPresenter implements PopupView {
	private final OptionsView view;
	private final OptionRequestContract requester;
	private ArrayList<PopupItem> items;

	public OptionsPresenter(final OptionsView view) {
		this.view = view;
		// Wires the requester back to this presenter so server replies reach applyExtras and the
		// loading callbacks.
		this.requester = new OptionRequester(view.getContext());
		requester.setView(this);
	}

    /**
     * Returns the first stored item of the given type whose option id equals id; an empty or null
     * id matches the first item of that type. With two OPTION_BLOCK items whose ids are "a" and
     * "b", id "b" returns the second and an empty id returns the first. Returns null when nothing
     * matches.
     */
    private PopupItem findItem(final OptionType type, final String id) {
        for (final PopupItem item : items) {
            final boolean sameType = type == item.getType();
            if (sameType) {
                if (TextUtils.isEmpty(id) || item.getOptionId().equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

	private void applyItemExtras(final Bundle extras, final PopupItem item) {
		final ActionCallback callback = item.getCallback();
		if (callback != null) {
			callback.onAction(extras);
		}
	}

	@Override
	public void applyExtras(Bundle extras) {
		// Reads back the type OptionRequester stored in the extras and finds the item by a fixed
		// decoded id before running its callback with the reply.
		final OptionType type = (OptionType) extras.getSerializable(StringDecoder.decode(-209917985623485L));
		final PopupItem item = findItem(type, StringDecoder.decode(-209879330917821L));
		if (item != null) {
			applyItemExtras(extras, item);
		}
    }

    @Override
    public void showOption(final PopupOption option) {
        final PopupItem item = findItem(option.getType(), option.getId());
        if (item != null) {
            // Unblock and unmute share the else branch; every other type is handled here.
            if (OptionType.OPTION_UNBLOCK != option.getType() && OptionType.OPTION_UNMUTE != option.getType()) {
                if (OptionType.OPTION_SILENCE == option.getType()) {
                    // Name and target id come from the item's own extras; the name is filled into
                    // the translated message.
                    final Bundle extras = item.getExtras();
                    final String name = extras.getString(StringDecoder.decode(-209170661313981L));
                    final String id = extras.getString(StringDecoder.decode(-209239380790717L));
                    final String title = StringUtils.translate(StringDecoder.decode(-209299510332861L));
                    final String message = StringUtils.translate(StringDecoder.decode(-209385409678781L));
                    final String text = AppUtils.formatText(message, name);

                    view.showConfirmDialog(title, text, (dialog, which) -> confirmSilence(id, item, dialog, which));
                } else if (OptionType.OPTION_BLOCK == option.getType()) {
                    final Bundle extras = item.getExtras();
                    final String name = extras.getString(StringDecoder.decode(-209492783861181L));
                    final String id = extras.getString(StringDecoder.decode(-209561503337917L));
                    final String title = StringUtils.translate(StringDecoder.decode(-209621632880061L));
                    final String message = StringUtils.translate(StringDecoder.decode(-209698942291389L));
                    final String text = AppUtils.formatText(message, name);
                    view.showConfirmDialog(title, text, (dialog, which) -> confirmBlock(id, item, dialog, which));
                } else if (OptionType.OPTION_REPORT == option.getType() || OptionType.OPTION_REPORT_USER == option.getType()) {
                    // Report types skip confirmation and open the ticket screen with a generated
                    // URI.
                    final Uri uri = DeviceInfo.createReportUri(view.getActivity(), StringDecoder.decode(-209797726539197L));
                    view.openTicket(uri);
                } else {
                    // Types without a special case run the item callback immediately with the
                    // item's extras.
                    applyItemExtras(item.getExtras(), item);
                }
            } else {
                final String title;
                final String message;

                final Bundle extras = item.getExtras();
                final String name = extras.getString(StringDecoder.decode(-208745459551677L));
                final String id = extras.getString(StringDecoder.decode(-208814179028413L));
                if (OptionType.OPTION_UNMUTE == option.getType()) {
                    title = StringUtils.translate(StringDecoder.decode(-208874308570557L));
                    message = StringUtils.translate(StringDecoder.decode(-208925848178109L));
                } else {
                    title = StringUtils.translate(StringDecoder.decode(-209028927393213L));
                    message = StringUtils.translate(StringDecoder.decode(-209063287131581L));
                }
                final String text = AppUtils.formatText(message, name);
                // Unblock and unmute both confirm into confirmUnblock, so both send action 0.
                view.showConfirmDialog(title, text, (dialog, which) -> confirmUnblock(id, item, dialog, which));
            }
        }
    }

	@Override
	public void showOptions(ArrayList<PopupItem> items, boolean isReload) {
		this.items = items;
		final ArrayList<Object> list = new ArrayList<>();
		// Items without their own option get one from the registry by type; types with no
		// registered option are left out of the list but remain in items.
		final PopupOptionRegistry optionRegistry = new PopupOptionRegistry();
		for (final PopupItem info : items) {
			if (info.getOption() == null) {
				final PopupOption option = optionRegistry.getOption(info.getType());
				if (option != null) {
					list.add(option);
				}
			} else {
				list.add(info.getOption());
			}
		}
		view.showOptionList(list, isReload);
	}

	private void sendOption(final String id, int type, final PopupItem item) {
		requester.sendAction(id, type, item.getType());
	}

	/**
	 * Action codes sent on confirmation: silence sends 1, block 2, and unblock or unmute 0.
	 */
	private void confirmSilence(final String id, final PopupItem item, final DialogInterface dialog, int which) {
		sendOption(id, 1, item);
	}

	private void confirmBlock(final String id, final PopupItem item, final DialogInterface dialog, int which) {
		sendOption(id, 2, item);
	}

	private void confirmUnblock(final String id, final PopupItem item, final DialogInterface dialog, int which) {
		sendOption(id, 0, item);
	}

	@Override
	public void showMessage(final String message) {
		// Routes the requester's progress message into the view's progress dialog.
		view.showToast(message);
    }

    @Override
    public void errorService(final HappyException error) {
		view.errorService(error);
	}

	@Override
	public void finishLoading() {
		view.finishLoading();
	}
}
