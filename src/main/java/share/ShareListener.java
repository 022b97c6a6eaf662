package share;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.PopupItem;

import java.util.ArrayList;

import chat.ChatListItem;

/**
 * Actions of the wall screen beyond showing stories: dialogs, loading, option lists and
 * filtering. Implemented by WallFragment.
 */
public interface ShareListener {

    void showDialog(String title, String message);

    void showDialog3(String title, String message);

    void showToast7(String value);

    void scrollToPosition(int position);

    void hideActivityLoading();

    void dismissLoading();

    void finishLoading();

    void setFabVisible(boolean visible);

    void setButtonEnabled(boolean value);

    void showEmptyState();

    void reloadPosts();

    void filterByCategory(Category category);

    void showStoryConfirmation(Story story);

    void showDeleteStory(Story story);

    void showOptionsList(Story story, ArrayList<PopupItem> items);

    void showOptionsList2(Story story, ArrayList<PopupItem> items);

    void showOptionsStory(Story story, ArrayList<PopupItem> items);

    void showChatItems(ArrayList<ChatListItem> posts);
}
