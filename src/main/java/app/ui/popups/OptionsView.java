/*
 * View contract that OptionsPresenter drives: option lists, confirmation dialogs, the ticket
 * screen and errors, with getContext, showToast and finishLoading coming from LoadingView.
 */
package app.ui.popups;

import android.content.DialogInterface;
import android.net.Uri;

import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;

public interface OptionsView extends LoadingView {

	void showConfirmDialog(final String title, final String path, final DialogInterface.OnClickListener listener);

	void showOptionList(ArrayList<Object> list, boolean isReload);

	void openTicket(final Uri uri);

	void errorService(final HappyException error);
}
