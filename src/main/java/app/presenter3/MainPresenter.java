/*
 * A presenter for a chat screen that turns user actions into network requests and turns their
 * callbacks back into calls on the attached ChatView. Most actions fetch the UserSession, do
 * nothing when it is null, build a URL from the session id, base URL and client info, and hand a
 * Bundle to a sender that later calls back into this object. Cached chat messages, drafts, chat
 * info, user data and search helper state live in the AppDatabase preferences. Multi-file uploads
 * share three counters that addMentions resets and the upload callbacks advance, so a new batch
 * should not start while another is running.
 */
package app.presenter3;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import messaging.ActionSender;
import messaging.ChatLoader;
import messaging.MessageActionSender;
import messaging.MessageFetcher;
import messaging.MessageShower;
import messaging.Requester;

import base.BasePresenter;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Contact;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.ImageSize;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.beans.UserAvailability;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.DocumentDownloadTask;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.StringUtils;
import api.parser.UrlBuilder;

import app.api.ReportSender;
import app.api.ResourceSender;
import app.api.ServiceCaller;
import app.api.TagSender;

import app.area2.AreaSelectionListener;
import app.area2.AreaSelectionPresenter;

import app.data.SecurePrefs;
import app.data.ServiceResponse;

import app.model3.ChatMessages;
import app.model3.NewsItem;
import app.model3.UserAvailabilityList;
import app.model3.UserSession;
import app.model3.VideocallUsers;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

import autoplay.AutoplayState;

import com.google.gson.Gson;

import androidx.documentfile.provider.DocumentFile;

import strings.StringDecoder;

import share.ShareIntent;
import share.TextParser;

import upload.UploadTask;

import images.ImageEntry;
import upload.ImageUploader;
import upload.UploadListener;

/**
 * Implements many listener interfaces so that each request method can pass this as its callback,
 * and every answer returns here.
 */
public class MainPresenter implements ChatPresenter, MessageFetcher.FetchListener,
    ActionSender.SendCallback, ActionSender.SendListener,
    UploadListener, UploadTask.UploadListener, TagSender.TagCallback, ChatLoader.LoadListener, AreaSelectionListener,
    ServiceCaller.ResponseListener, BasePresenter, Requester.ResultListener, ResourceSender.ResourceSenderCallback, ReportSender.ReportCallback {

    /**
     * Source of the ContentResolver, device and base-URL information and the UserSession lookup.
     */
    protected final Activity activity;
    /**
     * Key-value store for cached messages, drafts, chat info, user data and picker options, with
     * keys built by PreferenceKeys.
     */
    protected final AppDatabase preferences;
    /**
     * Null until attachView is called; some callbacks check for null and others call it directly,
     * so attach the view before any request can complete.
     */
    protected ChatView view;
    /**
     * Number of files in the current addMentions batch; onUploadProgress divides by it, so it must
     * be set before progress arrives.
     */
    private int totalFiles = 0;
    /**
     * Incremented only for successful uploads in onUploadCompleted; when it equals totalFiles the
     * batch is treated as finished.
     */
    private int uploadedCount = 0;
    /**
     * Percentage already banked by finished files of the batch, from 0 up to about 100.
     */
    private float uploadProgress = 0;
    private static final String TAG = StringDecoder.decode(-455611589791165L);

    public MainPresenter(Activity activity) {
        this.activity = activity;
        this.preferences = AppDatabase.getInstance(activity);
    }

    /**
     * Rejects a result with no file or an empty URL as a bad service response; otherwise branches
     * on the result type, and a type matching neither decoded value is ignored.
     */
    @Override
    public void onUploadResult(ImageEntry result) {
        if (result.getFile() == null || result.getFile().getUrl().length() == 0) {
            ServiceBadResponseException sbre = new ServiceBadResponseException(StringUtils.translate(StringDecoder.decode(-455302352145853L)));
            view.errorService(sbre);
            return;
        }
        if (result.getType().equals(StringDecoder.decode(-455396841426365L))) {
            Uri bitmap = result.getFile().getUri();
            Size sizes = DeviceInfo.getImageSize(activity, bitmap);

            // Stays 0 by 0 when DeviceInfo cannot measure the image, so the view still receives an
            // ImageSize with the uploaded URL.
            int width = 0, height = 0;
            if (sizes != null) {
                width = sizes.getWidth();
                height = sizes.getHeight();
            }

            ImageSize imageSize = new ImageSize(result.getFile().getUrl(), height, width);
            view.showImageSize(imageSize);
        } else {
            if (result.getType().equals(StringDecoder.decode(-455422611230141L))) {
                // The alert uses the document's display name; when no DocumentFile can be built no
                // alert is shown.
                DocumentFile imageReader = DocumentFile.fromSingleUri(activity, result.getFile().getUri());
                if (imageReader != null) {
                    view.showAlert(imageReader.getName(), result.getFile().getUrl());
                }
            }
        }
    }

    @Override
    public void onChatSent(Bundle data) {
        // Uses the same bundle key that resendMessage stores the message under, so it gets back
        // the object that was sent.
        MsgChat message = (MsgChat) data.getSerializable(StringDecoder.decode(-454585092607421L));
        if (message != null && view != null) {
            message.setSended(true);
            view.enableInput();
        }
    }

    @Override
    public void attachFile(Uri uri, String mimeType) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            // A new UploadTask is built per call with the current session and device ids; the
            // thread-pool executor lets several uploads run at once rather than queue on the
            // serial executor.
            UploadTask uploadTask = new UploadTask(activity, this, userSession.getSessionId(), DeviceInfo.getDeviceId(activity));
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri, mimeType, null);
        }
    }

    @Override
    public void resendMessage(MsgChat message) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            String url = UrlBuilder.messageUrl(userSession.getSessionId(), message, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));
            Bundle bundle = new Bundle();

            // A deleted message is also stored under a second key before the common key, so
            // callbacks can tell a resend of a deleted message apart.
            if (message.isDeleted()) {
                bundle.putSerializable(StringDecoder.decode(-454546437901757L), message);
            }

            bundle.putSerializable(StringDecoder.decode(-454585092607421L), message);
            // The false flag separates this send from deleteMessage, which calls ActionSender with
            // true; the outcome returns through onChatSent or onChatFailed.
            ActionSender.send(url, bundle, false, this);
        }
    }

    @Override
    public void notifyReady() {
        if (view != null) {
            view.dismissDialog();
        }
    }

    @Override
    public void onResourceSent(ServiceResponse response, Bundle bundle) {
        if (view != null) {
            // Scrolls to the offset that selectMessageRange put in the bundle under the same key.
            view.scrollToPosition(bundle.getInt(StringDecoder.decode(-454138416008637L)));
            view.finishLoading();
        }
    }

    @Override
    public void onMessageSent(Bundle data) {
        // Reads the key that forwardMessage wrote; a success also clears any earlier error flag
        // before the forward dialog opens.
        MsgChat message = (MsgChat) data.getSerializable(StringDecoder.decode(-454774071168445L));

        if (message != null && view != null) {
            message.setSended(true);
            message.setHasError(false);
            view.showForwardDialog(message);
        }
    }

    @Override
    public void onAreaSelected(CompanyArea area, boolean isVideocall, boolean isCall, boolean enterArea) {
        if (view != null) {
            view.showAreaDetails(area, isCall, isVideocall, enterArea);
        }
    }

    /**
     * Returns the cached messages at once and refreshes them from the network in the background;
     * with no session it returns an empty ChatMessages and sends nothing.
     */
    @Override
    public ChatMessages loadMessages(String chatId, int minMsgId, int scroll, boolean showLoading) {
        UserSession userSession = getUserData();

        ChatMessages chatMessages = new ChatMessages();

        if (userSession != null) {
            String sourceLastMessages = preferences.loadValue(PreferenceKeys.chatMessagesKey(chatId, userSession.getId()));

            try {
                // A cache that fails to parse is logged and replaced with an empty list, so
                // callers never get null from this method.
                chatMessages = ProfileParser.parseChatMessages(sourceLastMessages);

            } catch (HappyException he) {
                Logger.logError(StringDecoder.decode(-454194250583485L), StringDecoder.decode(-454258675092925L), he);
                chatMessages = new ChatMessages();
            }

            String url = UrlBuilder.chatMessagesUrl(userSession.getSessionId(), chatId, 0, scroll, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));
            // The loading indicator appears only when there is nothing cached to show and the
            // caller asked for it.
            if (chatMessages.getMessages().isEmpty() && view != null && showLoading) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-454305919733181L)), false);
            }

            Bundle bundle = new Bundle();
            // The raw cached text, chat id and user id travel with the request so onProfileSaved
            // can compare the new response with the cache and write it back under the same key.
            bundle.putString(StringDecoder.decode(-454340279471549L), sourceLastMessages);
            bundle.putString(StringDecoder.decode(-454366049275325L), chatId);
            bundle.putString(StringDecoder.decode(-454391819079101L), userSession.getId());

            MessageFetcher.fetch(url, bundle, this);
        }

        return chatMessages;
    }

    @Override
    public void sendMessageWithMentions(String chatId, ArrayList<String> ids) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            String url = UrlBuilder.mentionsUrl(userSession.getSessionId(), chatId, ids, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));

            // Posting to the main looper runs MessageShower on the UI thread whatever thread
            // called this method.
            new Handler(Looper.getMainLooper()).post(() -> showMessage(url));
        }
    }

    private static void showMessage(String url) {
        MessageShower.show(url, null);
    }

    @Override
    public void onDocumentsRefreshed(ServiceResponse response, Bundle data) {
        if (view != null) {
            // Reads the int key that reportMessage stores its action under and uses it as the
            // scroll position.
            view.scrollToPosition(data.getInt(StringDecoder.decode(-454043926728125L)));
            view.finishLoading();
        }
    }

    @Override
    public ShareIntent prepareAttachments(ArrayList<Uri> attachments) {
        // Only the first attachment is read, as text
        ContentResolver cr = activity.getContentResolver();
        // Collects the decoded characters of the first attachment; the list must hold at least one
        // Uri, since get(0) is called without a size check.
        StringBuffer fileContent = new StringBuffer();

        InputStream is = null;
        try {
            int ch;
            is = cr.openInputStream(attachments.get(0));
            // openInputStream can return null, in which case the content stays empty and an empty
            // string is parsed.
            if (is != null) {
                InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
                // Reads one char at a time as UTF-8 until the reader returns -1 at end of stream.
                while ((ch = reader.read()) != -1)
                    fileContent.append((char) ch);
            }
        } catch (IOException e) {
            // On a read failure the error is logged and whatever was read so far is still parsed
            // below.
            Logger.logError(StringDecoder.decode(-454426178817469L), StringDecoder.decode(-454490603326909L), e);
        } finally {
            try {
                // The stream is closed in finally on both paths; a failure to close is ignored.
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignored) {
            }
        }

        return TextParser.parse(new String(fileContent)).toShareIntent();
    }

    @Override
    public void onChatFailed(Bundle data) {
        // Same key as resendMessage, so the failed message is marked unsent and in error and
        // offered through the copy menu.
        MsgChat chat = (MsgChat) data.getSerializable(StringDecoder.decode(-454585092607421L));
        if (chat != null) {
            chat.setSended(false);
            chat.error();
            view.showCopyMenu(chat);
        }
    }

    @Override
    public void onUploadProgress(long progress) {
        // Each file contributes its share of the overall progress
        float uploadFile = progress;
        float totalFilesFloat = totalFiles;
        // The running total is the progress already banked by finished files plus this file's
        // share scaled by its own progress. With 4 files, 25 banked and progress 50, it
        // gives 25 + (100 / 4) * (50 / 100) = 37.5.
        float totalProgress = (uploadProgress) + ((100 / totalFilesFloat) * (uploadFile / 100));

        view.setProgress(totalProgress);

        // When one file finishes, its share of the total is added to the banked progress; with 4
        // files, 100 / 4 gives 25 per finished file.
        if (progress == 100) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(-455461265935805L));
            // The share is formatted with a DecimalFormat pattern and one substring replaced by
            // another before Float.parseFloat reads it back.
            String uploadPorcentage = decimalFormat.format(uploadFile / totalFilesFloat).replace(StringDecoder.decode(-455482740772285L), StringDecoder.decode(-455491330706877L));

            uploadProgress += Float.parseFloat(uploadPorcentage);
            // Math.ceil lets a slightly short sum count as complete, for example three shares
            // banked as 33.33 each sum to 99.99 and ceil gives 100.
            if (Math.ceil(uploadProgress) >= 100) {
                view.showEditor();
            }
        }
    }

    @Override
    public UserSession getUserData() {
        // Callers treat a null session as signed out and skip their request.
        return UserSession.getInstance(activity);
    }

    @Override
    public Draft createDraft(String chatId, String idMentions) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            // Draft key combines user id, chat id and mentions id; Gson returns null when nothing
            // is stored under it.
            return new Gson().fromJson(preferences.loadValue(PreferenceKeys.draftKey(userSession.getId(), chatId, idMentions)), Draft.class);
        }

        return null;
    }

    @Override
    public void updateDraft(Draft draft, String chatId, String idMentions) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            String sDraft =  new Gson().toJson(draft);
            // Writes under the same key createDraft reads and shareText deletes, so the three must
            // build keys with matching arguments.
            preferences.saveValue(PreferenceKeys.draftKey(userSession.getId(), chatId, idMentions), sDraft);
        }
    }

    @Override
    public void onError(String message) {
        // Wraps the plain message in a HappyException so errors reach the view through the same
        // errorService path.
        view.errorService(new HappyException(message));
    }

    @Override
    public void downloadDocument(Document document) {
        // The task gets the view's activity, so a view must be attached first; results return
        // through this object's document callbacks.
        new DocumentDownloadTask(view.getActivity(), document, this, 100).execute();
    }

    @Override
    public AutoplayState getSearchHelper() {
        // A decoded default is used when there is no session; otherwise the stored per-user value
        // replaces it before parsing.
        String jsonHelp = StringDecoder.decode(-454000977055165L);
        UserSession userSession = getUserData();

        if (userSession != null) {
            jsonHelp = preferences.loadValue(PreferenceKeys.searchHelperKey(userSession.getId()));
        }

        return AppUtils.parseAutoplayState(jsonHelp);
    }

    @Override
    public void onChatRemoveFailed(Bundle data) {
        // Both lookups read the key deleteMessage stores the message under; when the message is
        // present it is flagged as pending removal, marked failed and shown in the delete menu.
        MsgChat actionMsg = (MsgChat) data.getSerializable(StringDecoder.decode(-454735416462781L));
        MsgChat chat = (MsgChat) data.getSerializable(StringDecoder.decode(-454735416462781L));

        if (chat != null) {
            if (actionMsg != null) {
                chat.setPendingRemove(true);
            }

            chat.setSended(false);
            chat.error();
            view.showDeleteMenu(chat);
        }
    }

    @Override
    public void failureCall(HappyException he) {
        // Shows the error and stops any loading indicator the request started.
        if (view != null) {
            view.errorService(he);
            view.finishLoading();
        }
    }

    @Override
    public Contact getContactFromUri(Uri contactUri) {
        ContentResolver contentResolver = activity.getContentResolver();

        // A null projection returns every column; only the first row is read.
        Cursor cursor = contentResolver.query(contactUri, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            // Column positions are looked up by name, then name and phone are copied into a new
            // Contact.
            int phoneIndex = cursor.getColumnIndex(StringDecoder.decode(-454812725874109L));
            int nameIndex = cursor.getColumnIndex(StringDecoder.decode(-454838495677885L));
            Contact contact = new Contact();
            contact.setName(cursor.getString(nameIndex));
            contact.setPhone(cursor.getString(phoneIndex));
            // The cursor is closed on both the found and not-found paths; null is returned when
            // the cursor is null or empty.
            cursor.close();

            return contact;
        }

        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    @Override
    public NewsItem getChatInfo(String chatId) {
        String jsonChatInfo =  preferences.loadValue(PreferenceKeys.chatInfoKey(chatId));
        NewsItem newsItem = null;

        try {
            // Returns null when the stored chat info cannot be parsed, after logging the error.
            newsItem =  ProfileParser.parseNewsItem(jsonChatInfo);
        } catch (HappyException e) {
            Logger.logError(StringDecoder.decode(-453764753853885L), StringDecoder.decode(-453829178363325L), e);
        }

        return newsItem;
    }

    @Override
    public void openLink(String link) {
        UserSession userSession = getUserData();
        if (userSession != null) {
            String url = UrlBuilder.openLinkUrl(userSession.getSessionId(), link, StringDecoder.decode(-453923667643837L), DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));
            // The answer comes back through the ChatLoader.LoadListener callbacks on this object.
            ChatLoader.load(url, this);
        }
    }

    @Override
    public void showUserProfile(String userId, String userData) {
        // Only caches the data under the user's key; formatText reads the same key back.
        preferences.saveValue(PreferenceKeys.userDataKey(userId), userData);
    }

    public void onAvailabilityLoaded(UserAvailabilityList userAvailabilityList, String userId) {
        // Only the first user's availability type is used, and a type of 0 leaves the view
        // unchanged.
        if (!userAvailabilityList.getUsers().isEmpty()) {
            int availability = ((UserAvailability) userAvailabilityList.getUsers().get(0)).getType();
            if (availability != 0 && view != null) {
                view.setUnreadCount(availability);
            }
        }
    }

    @Override
    public void onAreaWithCoworker(CompanyArea area, boolean isVideocall, Coworker coworker) {

    }

    @Override
    public void attachView(ChatView view) {
        // Replaces any earlier view; the upload and progress callbacks use it without a null
        // check.
        this.view = view;
    }

    @Override
    public void shareText(String chatId, String idMentions) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            // Deletes the draft under the same key updateDraft writes.
            preferences.deleteByKey(PreferenceKeys.draftKey(userSession.getId(), chatId, idMentions));
        }
    }

    @Override
    public void selectMessageRange(String url, int id, int offset) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            // Builds the range request and keeps the offset in the bundle so onResourceSent can
            // scroll to it.
            String api = UrlBuilder.messageRangeUrl(userSession.getSessionId(), url, id, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));

            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-454099761302973L)), false);
            }

            Bundle bundle = new Bundle();
            bundle.putInt(StringDecoder.decode(-454138416008637L), offset);

            ResourceSender.fetch(api, bundle, this);
        }
    }

    @Override
    public void onAreaLoaded(CompanyArea area) {
        if (view != null) {
            // A null area still ends the loading state but opens no picker.
            if (area != null) {
                view.showAreaPicker(area);
            }

            view.finishLoading();
        }
    }

    @Override
    public void onDocumentDeleted(Document document) {
    }

    @Override
    public void openProfile(String userId) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            if (view != null) {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(userId);
                // Requests the profile for a one-element list holding only the given user id; the
                // answer comes to the ServiceCaller.ResponseListener methods.
                String api = UrlBuilder.profileUrl(userSession.getSessionId(), false, 1, StringDecoder.decode(-453932257578429L), null, StringDecoder.decode(-453936552545725L), arrayList, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));

                if (view != null) {
                    view.startLoading(StringUtils.translate(StringDecoder.decode(-453940847513021L)), false);
                }
                ServiceCaller.call(api, this);
            }
        }
    }

    @Override
    public String getChatUrl(String chatId, String text) {
        // A decoded default is returned when there is no session; otherwise the URL carries the
        // session, chat id and text.
        String url = StringDecoder.decode(-454009566989757L);
        UserSession userSession = getUserData();

        if (userSession != null) {
            url = UrlBuilder.chatUrl(userSession.getSessionId(), chatId, text, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));
        }

        return url;
    }

    @Override
    public void deleteMessage(MsgChat message) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            String url = UrlBuilder.messageUrl(userSession.getSessionId(), message, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));
            Bundle bundle = new Bundle();
            bundle.putSerializable(StringDecoder.decode(-454735416462781L), message);
            // The true flag separates removal from resendMessage; a failure returns through
            // onChatRemoveFailed with the message under this key.
            ActionSender.send(url, bundle, true, this);
        }
    }

    @Override
    public String formatText(String userId) {
        // Returns the raw data cached by showUserProfile, or whatever loadValue gives for a
        // missing key.
        return preferences.loadValue(PreferenceKeys.userDataKey(userId));
    }

    @Override
    public void reportMessage(String chatId, int messageId, String userId, int action) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            String url = UrlBuilder.reportUrl(userSession.getSessionId(), chatId, messageId, userId, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));
            if (view != null) {
                view.startLoading(StringUtils.translate(StringDecoder.decode(-454013861957053L)), false);
            }

            Bundle bundle = new Bundle();
            // The action is carried under the same int key that onDocumentsRefreshed reads back as
            // a scroll position.
            bundle.putInt(StringDecoder.decode(-454043926728125L), action);

            ReportSender.send(url, bundle, this);
        }
    }

    @Override
    public void setPickerOption(app.navigation.ChatMessages pickerOptions) {
        // Picker options are stored through the database's own message-list methods rather than a
        // PreferenceKeys key.
        preferences.saveMessages(pickerOptions);
    }

    @Override
    public app.navigation.ChatMessages getPickerOptions() {
        return preferences.getMessageList();
    }

    public void openCamera() {
    }

    @Override
    public void onUploadCompleted(ImageEntry result) {
        // Nothing happens, and nothing is counted, while no view is attached.
        if (view != null) {
            if (result.getFile() != null && result.getFile().getUrl().length() != 0) {
                view.showMention(result);
            } else {
                ServiceBadResponseException sbre = new ServiceBadResponseException(StringUtils.translate(StringDecoder.decode(-455207862865341L)));
                view.errorService(sbre);
                // A failed upload returns before counting, so a batch with any failure never
                // reaches totalFiles and view.openCamera is not called.
                return;
            }

            uploadedCount++;
            // Example: with totalFiles 3, the third successful upload makes uploadedCount 3 and
            // opens the camera view.
            if (totalFiles == uploadedCount) {
                view.openCamera();
            }
        }
    }

    @Override
    public void addMentions(ArrayList<String> uris) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            // Counters are reset before the upload starts so callbacks from this batch compute
            // against the new size.
            totalFiles = 0;
            uploadedCount = 0;

            totalFiles = uris.size();
            uploadProgress = 0;

            view.clearAttachments();

            ArrayList<String> paths = new ArrayList<>();
            ArrayList<Uri> resources = new ArrayList<>();
            // Each Uri string gets a matching decoded placeholder path so the two lists stay the
            // same length.
            for (int i = 0; i < totalFiles; i++) {
                paths.add(StringDecoder.decode(-453893602872765L));
                Uri uri = Uri.parse(uris.get(i));
                resources.add(uri);
            }

            ImageUploader imageUploader = new ImageUploader(activity, userSession.getSessionId(), DeviceInfo.getBaseUrl(activity), this);
            // Uploads run with this as listener, feeding onUploadProgress and onUploadCompleted.
            imageUploader.upload(resources, StringDecoder.decode(-453897897840061L), paths, null, false);
        }
    }

    @Override
    public void removeMentions(ArrayList<String> ids) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            // The result comes back through the TagSender.TagCallback methods.
            TagSender.send(UrlBuilder.removeMentionsUrl(userSession.getSessionId(), ids, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity)), this);
        }
    }

    @Override
    public void copyText(String text) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            // The result comes back through the Requester.ResultListener methods.
            Requester.request(UrlBuilder.copyTextUrl(userSession.getSessionId(), text, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity)), this);
        }
    }

    @Override
    public void markFavourite(MsgChat message) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            String url = UrlBuilder.messageUrl(userSession.getSessionId(), message, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));
            Bundle bundle = new Bundle();
            // The same message is stored under two keys so callbacks reading either one find it.
            bundle.putSerializable(StringDecoder.decode(-454640927182269L), message);
            bundle.putSerializable(StringDecoder.decode(-454679581887933L), message);
            // Uses MessageActionSender with false; forwardMessage uses the same sender with true.
            MessageActionSender.send(url, bundle, false, this);
        }

    }

    @Override
    public void forwardMessage(MsgChat message) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            String url = UrlBuilder.messageUrl(userSession.getSessionId(), message, DeviceInfo.getBaseUrl(activity), DeviceInfo.getClientInfo(activity));
            Bundle bundle = new Bundle();
            // onMessageSent reads this key back to mark the forwarded message sent.
            bundle.putSerializable(StringDecoder.decode(-454774071168445L), message);
            MessageActionSender.send(url, bundle, true, this);
        }
    }

    @Override
    public void onProfileSaved(ChatMessages chatMessages, Bundle data, String source) {
        if (view != null) {
            // The cache is overwritten and the view redrawn only when the fetched text differs
            // from the text that was cached; if cached "A" and fetched "A" match, nothing is saved
            // and only loading ends.
            if (!source.equals(data.getString(StringDecoder.decode(-454340279471549L)))) {
                if (chatMessages != null) {
                    preferences.saveValue(PreferenceKeys.chatMessagesKey(data.getString(StringDecoder.decode(-454366049275325L)), data.getString(StringDecoder.decode(-454391819079101L))), source);
                    view.showPoll(chatMessages);
                }
            }

            view.finishLoading();
        }
    }

    @Override
    public void showError(String chatId) {
        UserSession userSession = getUserData();

        if (userSession != null) {
            if (view != null) {
                // Asks AreaSelectionPresenter for the area with this object as listener; when an
                // area is returned right away it is shown as a videocall area.
                CompanyArea companyArea = new AreaSelectionPresenter(view.getActivity(), userSession, this).getOrFetchArea(chatId, true, false, false, 1555, true);
                if (companyArea != null) {
                    view.showAreaDetails(companyArea, false, true, false);
                }
            }
        }
    }

    @Override
    public void onDocumentOpened(Document document) {
    }

    public void onDocumentAdded(VideocallUsers videocallUsers) {
       if (view != null) {
          // Shows the videocall users on the view when one is attached.
          view.showPollResult(videocallUsers);
        }
    }

    @Override
    public void clearDraft() {
        // Sets a boolean flag in SecurePrefs; it does not touch the draft entries that updateDraft
        // writes.
        SecurePrefs.putBooleanPref(activity, StringDecoder.decode(-453696034377149L), true);
    }
}
