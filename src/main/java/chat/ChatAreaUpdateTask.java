/*
 * Applies one incoming chat message to the company-area list cached in AppDatabase for this chat,
 * then tells the owning ChatQueue it is done. On a background thread it loads the stored JSON and
 * parses it. It finds the area whose id matches the message's area id and updates that area's
 * time, last message and comment count. It then writes the re-serialized JSON back. onPostExecute
 * runs only after doInBackground returns, so the queue starts its next update only once this write
 * has finished.
 */
package chat;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.MsgChat;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import api.parser.Logger;
import parsing.ProfileParser;

import app.model3.CompanyGroups;

import app.navigation.AppDatabase;
import app.navigation.PreferenceKeys;

public class ChatAreaUpdateTask extends AsyncTask {

    private static final String TAG = StringDecoder.decode(-538263940435389L);

    private final Context context;
    private final AppDatabase storage;
    private final ChatQueue queue;
    private final MsgChat message;
    private final String chatId;

    public ChatAreaUpdateTask(Context context, ChatQueue queue, MsgChat message, String chatId) {
        this.context = context;
        this.storage = AppDatabase.getInstance(context);
        this.queue = queue;
        this.message = message;
        this.chatId = chatId;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        // A null value means nothing is cached for this chat, so nothing is written and only the
        // queue callback runs.
        String json = storage.loadValue(PreferenceKeys.companyAreasKey(chatId));

        if (json != null) {
            CompanyGroups companyGroups = new CompanyGroups();

            try {
                // If parsing fails, the error is logged and the loop continues with the default
                // CompanyGroups created above.
                companyGroups = ProfileParser.parseCompanyAreaResponse(json);
            } catch (HappyException e) {
                Logger.logError(StringDecoder.decode(-538023422266813L), StringDecoder.decode(-538122206514621L), e);
            }

            for (CompanyArea companyArea : companyGroups.getGroups()) {

                // Only the first area with a matching id is changed, and its comment count grows
                // by one per message.
                if (companyArea.getId().equals(message.getAreaId())) {
                    companyArea.setDatetimeUtc(message.getDate());
                    companyArea.setLastMessage(message.getMessage());
                    companyArea.setNumComments(companyArea.getNumComments() + 1);
                    break;
                }
            }

            Gson mapper = new Gson();
            String data = mapper.toJson(companyGroups);
            // Every occurrence of one decoded substring in the serialized JSON is replaced by
            // another before saving.
            String storedData = data.replace(StringDecoder.decode(-538169451154877L), StringDecoder.decode(-538212400827837L));
            storage.saveValue(PreferenceKeys.companyAreasKey(chatId), storedData);
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        queue.onAreaUpdateFinished();
    }
}
