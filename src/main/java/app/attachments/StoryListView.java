/*
 * Contract for the view that hosts a story list. It supplies a Lifecycle and lookups for
 * categories, company areas and stored media items. It handles requests to open links, show
 * dialogs and decode text, and it receives story events such as clicks, sharing, edits, deletion,
 * moves and menu taps. Its onSaveRequested takes the key first and the value second, the reverse
 * of the CommentDelegate method that AttachmentsView implements.
 */
package app.attachments;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;

import app.model3.NewsItem;

public interface StoryListView {
    Lifecycle getLifecycle();
    void onStoryClicked(int position, Story story, View view);
    void onPageSelected(int page);

    void openLink(String url, String title, boolean showTitle,boolean showWebLink);
    void showDialog(String url, String title, String body);
    void decodeText(String url);
    void onSaveRequested(String key, String value);
    NewsItem loadMediaItem(String encoded);
    void onStoryShared(Story story);
    void onQueryChanged(String query);
    Category findCategory(String categoryID, int categorySelected);
    void onStoryUpdated(Story bean, boolean showOptions);

    void onStoryPositionChanged(Story story, int position);
    void onStoryDeleted(Story story);
    void onStoryEdited(Story story);
    void onStoryOpened(Story story);
    void onStoryChanged(boolean fromList, Story story);
    void onStoryMenuClicked(Story story, View view);
    CompanyArea findCompanyArea(String companyAreaID);
}
