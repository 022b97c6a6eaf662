/*
 * Declares the presenter side of the chat screen. It is given a ChatView and covers sending and
 * forwarding messages, mentions, drafts, attachments, per-message actions, paging and picker
 * options.
 */
package app.presenter3;

import android.net.Uri;

import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

import share.ShareIntent;

import app.model3.ChatMessages;
import app.model3.NewsItem;
import app.model3.UserSession;


import autoplay.AutoplayState;

public interface ChatPresenter {

    /**
     * Takes ChatView, not ChatFragmentView.
     */
    void attachView(ChatView view);

    void reportMessage(String comment, int origin, String userGuid, int groupId);

    String formatText(String text);

    void deleteMessage(MsgChat message);

    NewsItem getChatInfo(String groupId);

    /**
     * Picker options use app.navigation.ChatMessages, a different type from the
     * app.model3.ChatMessages that loadMessages returns.
     */
    app.navigation.ChatMessages getPickerOptions();

    ShareIntent prepareAttachments(ArrayList<Uri> attachmentsList);

    String getChatUrl(String fromFirstName, String fromLastName);

    Draft createDraft(String currentGroupId, String oldGroupId);

    void updateDraft(Draft draft, String text, String fileName);

    /**
     * Mentions are passed as plain strings here, and also in addMentions and removeMentions.
     */
    void sendMessageWithMentions(String message, ArrayList<String> mentions);

    void showError(String groupId);

    void selectMessageRange(String groupId, int start, int end);

    void showUserProfile(String avatar, String name);

    void shareText(String saveUrl, String name);

    void downloadDocument(Document document);

    void forwardMessage(MsgChat item);

    AutoplayState getSearchHelper();

    void removeMentions(ArrayList<String> mentions);

    UserSession getUserData();

    ChatMessages loadMessages(String groupId, int page, int range, boolean dayLimit);

    void clearDraft();

    void setPickerOption(app.navigation.ChatMessages option);

    Contact getContactFromUri(Uri uri);

    void attachFile(Uri uri, String fileName);

    void markFavourite(MsgChat item);

    void addMentions(ArrayList<String> autoMentions);

    void copyText(String content);

    void resendMessage(MsgChat message);

    void openProfile(String userId);

    void openLink(String url);
}
