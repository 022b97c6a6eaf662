/*
 * Requests the first page of messages for each group id handed over by ChatQueue and caches each
 * non-empty page in AppDatabase under a key built from the group id and the chat id.
 * doInBackground only issues one ApiClient request per id. The group id travels in a Bundle, so
 * the success callback knows which key to save under. onPostExecute tells the queue the task is
 * finished once the requests have been issued; whether responses have arrived by then depends on
 * ApiClient.
 */
package chat;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import strings.StringDecoder;

import client.ApiClient;

import api.parser.DeviceInfo;
import api.parser.Logger;
import parsing.ProfileParser;
import api.parser.UrlBuilder;

import app.model3.ChatMessages;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

public class ChatHistoryTask extends AsyncTask implements ApiClient.Callback {

    private static final String TAG = StringDecoder.decode(-537722774556093L);

    private final Context context;
    private final AppDatabase storage;
    private final ChatQueue queue;
    private final ArrayList<String> chatIds;
    private final String companyId;
    private final String chatId;

    public ChatHistoryTask(Context context, ChatQueue queue, ArrayList<String> dataIds, String chatId, String companyId) {
        this.context = context;
        this.storage = AppDatabase.getInstance(context);
        this.queue = queue;
        this.chatIds = dataIds;
        this.companyId = companyId;
        this.chatId = chatId;
    }

    /**
     * Parses the response only to check that it holds at least one message; the raw response
     * string, not the parsed object, is what gets stored. If parsing fails, the error is logged
     * and nothing is saved.
     */
    private void saveMessagePage(String response, String groupId) {
        ChatMessages chatMessages = null;

        try {
            chatMessages = ProfileParser.parseChatMessages(response);
        } catch (HappyException e) {
            Logger.logError(StringDecoder.decode(-537550975864253L), StringDecoder.decode(-537641170177469L), e);
        }

        if (chatMessages != null && chatMessages.getMessages().size() > 0) {
            storage.saveValue(PreferenceKeys.groupMessagesKey(groupId, chatId), response);
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        for (String groupId : chatIds) {
            String url = UrlBuilder.buildGroupMessagesUrl(
                    companyId, groupId, 0, 50, DeviceInfo.getBaseUrl(context), DeviceInfo.getClientInfo(context));
            Bundle extra = new Bundle();
            // successCall reads the group id back with the same decoded key, so both uses must
            // stay identical.
            extra.putString(StringDecoder.decode(-537516616125885L), groupId);
            ApiClient.request(url, extra, this);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        queue.onHistoryFinished();
    }

    @Override
    public void successCall(ChatMessages chatMessages, Bundle extras, String response) {
        saveMessagePage(response, extras.getString(StringDecoder.decode(-537516616125885L)));
    }

    /**
     * Failed requests are ignored, so a group keeps whatever page was cached for it before.
     */
    @Override
    public void failureCall(HappyException error) {

    }
}
