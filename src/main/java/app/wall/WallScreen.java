/*
 * UI operations that the wall presenter can ask of its screen, extending LoadingView. They cover
 * popups and menus, media and list adapter setup, the send, confirm and download dialogs, the
 * empty state, service errors, autoplay state, and opening surveys, another area's wall or search.
 * WallFragment implements it and returns itself from asFragment.
 */
package app.wall;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.mvp.LoadingView;
import app.ui.popups.PopupItem;

import autoplay.AutoplayState;

import chat.ChatListItem;

import adapters.PostHolders;

public interface WallScreen extends LoadingView {

    Fragment asFragment();

    void showPopup(View view, String editTitle, String removeTitle, String editCommentTitle, String removeCommentTitle, boolean showUserTag);

    void showItemsMenu(View view, ArrayList<PopupItem> items);

    void showMedia(final ArrayList<ChatListItem> media);

    void showSendDialog();

    void setAdapter(final PostHolders wallAdapter);

    void errorService(HappyException exception);

    void showEmptyState(boolean visible);

    void openSurvey(final Story story);

    void showConfirm(final DialogInterface.OnClickListener listener);

    void openWall(CompanyArea famArea);

    void showDownloadDialog(Document document);

    void setAutoplayStatus(AutoplayState status);

    void openSearch(String search, String filter);
}
