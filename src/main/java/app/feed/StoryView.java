/*
 * Declares what a story feed screen must offer to the code that drives it, on top of LoadingView.
 * It covers updating single stories in place, showing popups, menus, dialogs and messages,
 * switching between refreshing, empty and cleared states, and opening documents, profiles,
 * categories, polls and links. It declares no state of its own and no call order between its
 * methods.
 */
package app.feed;

import android.view.View;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.customviews.PopupItem;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import com.valtevel.woworker.beans.Poll;
import app.mvp.LoadingView;
import app.model3.UserSession;
import chat.ChatListItem;
import autoplay.AutoplayState;
import adapters.PostHolders;

public interface StoryView extends LoadingView
{
   void updateStoryLike(Story story, String id, boolean b);

   void updateStoryFavorite(Story story, String id, boolean b);

   void shareStory(Story story, String subject, String text);

   void showStoryAttachments(Story story, ArrayList<PopupItem> items);

   void showStoryMedia(Story story, ArrayList<PopupItem> items);

   void showStoryItems(Story story, ArrayList<PopupItem> items);

   /**
    * Takes the PopupItem type from app.ui.popups, which is different from the imported PopupItem
    * used by the three story popup methods above, so the two kinds of list cannot be swapped.
    */
   void showMenu(ArrayList<app.ui.popups.PopupItem> items, View anchor);

   void showCategories(ArrayList<Category> categories);

   void setRefreshing(boolean b);

   void showEmpty();

   void hideEmpty();

   void clearStories();

   /**
    * Takes clap and clapActive as two separate flags, so any pairing of the two values can reach
    * the view.
    */
   void updateStoryState(Story story, boolean clap, boolean clapActive);

   void showFilters(ArrayList<ChatListItem> groups);

   void showStoryIndex(int index);

   void showSearchResult(UserSession result);

   void onStoryDeleted(Story story);

   void showStoryLink(Story story);

   /**
    * Mostrar Document
    */
   void showDocument(Document item);

   /**
    * Mostrar Story
    */
   void showStoryDetail(Story story);

   /**
    * Mostrar Category
    */
   void showCategory(Category item);

   /**
    * Mostrar CompanyArea
    */
   void showCompanyArea(CompanyArea item);

   /**
    * Mostrar Profile
    */
   void showProfile(PostHolders social);

   /**
    * Mostrar url
    */
   void openUrl(String url, String title)  ;

   /**
    * Gets the poll's options together with a separate int for the selected option, rather than a
    * selection kept inside the list.
    */
   void showItemsAt(ArrayList<Poll.Option> options, int selectedOption);

   void showTitle(String title);

   void showFilter(AutoplayState filter);

   /**
    * Método para compartir
    */
   void showShareDialog(View anchorView, String title, String shareTitle, String socialPost, String storyId);

   void hideLoading();

   /**
    * Takes the raw HappyException, while showErrorDialog below takes a title and message that are
    * already worked out.
    */
   void errorService(HappyException exception);

   void showErrorDialog(String title, String errorMessage);

   void showConfirmDialog(String title, String body, String id);

   void showMessage(String message);

   void showToast(String message);

   /** Opens the link of a wall banner, resolving the app's own links to their screens. */
   void openBannerUrl(String url);
}
