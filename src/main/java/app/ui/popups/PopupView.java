/*
 * Presenter-side contract: OptionsDialogView calls showOptions and showOption, and OptionRequester
 * reports replies, progress and errors through the other methods.
 */
package app.ui.popups;

import android.os.Bundle;

import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

public interface PopupView {

	void applyExtras(Bundle extras);

	void showOption(PopupOption option);

	void showOptions(ArrayList<PopupItem> items, boolean isReload);

	void showMessage(final String message);

	void errorService(final HappyException error);

	void finishLoading();
}
