/*
 * Declares every call that a feed's rows and cell binders make to the presenter behind them. Each
 * method has a default that does nothing or returns false, null or an empty list, so a presenter
 * overrides only the calls it handles. Callers must accept these neutral answers from any call a
 * presenter leaves alone. In PostHolders, WallRowListener is the bridge: it turns each binder
 * callback into one of these calls.
 */
package adapter;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;

import app.model3.NewsItem;
import app.model3.UserData;
import app.ui.popups.PopupItem;

/**
 * What a feed's views and holders may ask of the presenter behind them. Two presenters implement
 * it, the wall's and the profile feed's, each for the part it serves, so every method has a
 * neutral default (nothing happens, false, null or an empty list) and an implementer overrides
 * what it handles.
 */
public interface Presenter {

    default void onFeedLoaded() {
    }

    default void showMessage(String message) {
    }

    /**
     * Unless overridden, every profile counts as someone else's.
     */
    default boolean isOwnProfile() {
        return false;
    }

    default void sendComment(String id, String message, boolean zero, boolean reloadComments) {
    }

    /**
     * WallRowListener passes this value on unchanged, so anything that observes it must cope with
     * a null lifecycle.
     */
    default Lifecycle getLifecycle() {
        return null;
    }

    default void cacheValue(String key, String value) {
    }

    default void onGroupClick(int id) {
    }

    default void openStoryPreview(Story story, int code) {
    }

    default void setArguments(Bundle extras) {
    }

    /**
     * Null means the category is unknown, so callers must check for it.
     */
    default Category getCategory(String categoryName, int categoryType) {
        return null;
    }

    default UserData getProfile() {
        return null;
    }

    default void onStoryOptions(Story story, View anchor) {
    }

    /**
     * Reached from WallRowListener.onLinkClicked with a post's link or document.
     */
    default void openDocument(String url) {
    }

    /**
     * Null unless a presenter keeps items under cache keys.
     */
    default NewsItem getNewsItem(String cacheKey) {
        return null;
    }

    default void refreshProfile() {
    }

    default void onProfileTypeChanged(int profileType) {
    }

    default void onProfileLoaded(UserData userData) {
    }

    default void onStoriesLoaded(ArrayList<Story> fetchedStories) {
    }

    default void onAttachmentCreated(String name) {
    }

    default void onFileSelected(Uri uri, String name) {
    }

    default void onFileCaptured(String name) {
    }

    default void notifyChanged() {
    }

    default void release() {
    }

    /**
     * Chat is off unless a presenter enables it.
     */
    default boolean canChat() {
        return false;
    }

    default void markAsRead() {
    }

    default void onStoryViewed(Story story) {
    }

    default void onSessionSelected(Object user) {
    }

    default CompanyArea getCompanyArea(String areaName) {
        return null;
    }

    default void onVoteClick(Story story) {
    }

    default void onAreaClick(CompanyArea area) {
    }

    default void onPublish() {
    }

    default void onCommentsClick(Story story) {
    }

    default void onReactionsClick(Story story) {
    }

    default void onStoryPublished(Story story) {
    }

    default void onStoryDeleted(Story story) {
    }

    default void downloadDocument(Document item) {
    }

    default void onOptionClick(String option) {
    }

    default void onNewPostClick() {
    }

    default void onShareClick(int viewType, Story item, View anchor) {
    }

    default void reloadProfile(boolean cancelable) {
    }

    default void onStoryChecked(boolean isChecked, Story item) {
    }

    default void updateStory(Story story, boolean shouldShare) {
    }

    /**
     * Each call builds a new empty list, so a caller may add to it without touching the list
     * another caller got.
     */
    default ArrayList<PopupItem> getProfileOptions() {
        return new ArrayList<>();
    }

    default ArrayList<PopupItem> getSessionOptions() {
        return new ArrayList<>();
    }

    default String getHomeId() {
        return null;
    }

    default String getUserId() {
        return null;
    }

    default String getSourceTag() {
        return null;
    }

    default void onAreaResult(CompanyArea area, boolean matchesLocation, boolean userInUserAreas, boolean isMandatory) {
    }

    /**
     * By default no comment can be deleted, whatever its status and type.
     */
    default boolean canDeleteComment(String status, String type) {
        return false;
    }

    default void openProfile(String postId, String fileName, String originalContent) {
    }

    default boolean isProfileActive() {
        return false;
    }

    /**
     * WallRowListener.onStoryClicked forwards its position, post and view here.
     */
    default void shareStory(int i, Story story, View btnShare) {
    }

    /**
     * WallRowListener.findCompanyArea returns this result, which is null by default.
     */
    default CompanyArea getAreaById(String companyId) {
        return null;
    }

    /**
     * Reached from WallRowListener.onStoryUpdated, which passes its second flag through unchanged.
     */
    default void onStoryFlagChanged(Story story, boolean isReactionAction) {
    }

    default void showStoryDetailOrDelete(boolean showDetail, Story story) {
    }

    default void refreshBanners() {
    }

    /**
     * WallRowListener.findCategory returns this result, which is null by default.
     */
    default Category getCategoryById(String categoryId, int actionId) {
        return null;
    }

    default void showStoryMenu(Story story, View view) {
    }

    default void onStoryCommentClicked(Story story) {
    }

    default void onAreaSelected(int position) {
    }

    default void onRefresh() {
    }

    default void submitComment(String id, String comment, boolean anonymous, boolean lastIsReply) {
    }

    /**
     * Receives the query from WallRowListener.onQueryChanged and the hashtag text when a hashtag
     * is added or removed.
     */
    default void openLink(String url) {
    }

    default void updateUserName(String key, String value) {
    }

    /**
     * WallRowListener.loadMediaItem hands its string here and returns whatever comes back.
     */
    default NewsItem getPermissions(String id) {
        return null;
    }

    default void openStoryDetail(Story story) {
    }

    /**
     * WallRowListener.showDialog passes its three strings here. onCoworkerSelected passes the
     * coworker's id and name, with an empty third argument.
     */
    default void openProfileIfEnabled(String userId, String fullName, String userPic) {
    }

    default void onStoryReactionClicked(Story story) {
    }

    default void showStoryOptions(Story story) {
    }

    default String getCompanyId() {
        return null;
    }

    default void loadPage(int range) {
    }

    default void showStoryComments(Story data, int index) {
    }
}
