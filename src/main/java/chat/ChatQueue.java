/*
 * Serializes two kinds of background work for one chat: history fetches for group ids and area
 * updates for incoming messages. Each kind has its own busy flag, so at most one task of each kind
 * runs at a time, while the two kinds can run side by side on the thread pool. Work that arrives
 * while a task runs waits in a pending list, and the task's finish callback starts the next batch.
 */
package chat;

import android.content.Context;
import android.os.AsyncTask;

import com.valtevel.woworker.beans.MsgChat;

import java.util.ArrayList;

public class ChatQueue {

    private final Context context;
    private final String companyId;
    private final String chatId;

    private ArrayList<String> pendingIds;
    private final ArrayList<MsgChat> pendingMessages = new ArrayList<>();

    private boolean historyBusy = false;
    private boolean areaBusy = false;

    public ChatQueue(Context context, String chatId, String companyId) {
        this.context = context;
        this.chatId = chatId;
        pendingIds = new ArrayList<>();
        this.companyId = companyId;
    }

    /**
     * Appends only ids that are not already pending and keeps first-seen order. When the pending
     * list starts empty, duplicates inside one incoming list are all kept.
     */
    private void addPendingIds(ArrayList<String> dataIds) {

        if (this.pendingIds.isEmpty()) {
            this.pendingIds.addAll(dataIds);
        } else {
            for (String incomingId : dataIds) {
                boolean add = true;

                for (String existingId : this.pendingIds) {

                    if (incomingId.equals(existingId)) {
                        add = false;
                    }
                }
                if (add) {
                    this.pendingIds.add(incomingId);
                }
            }
        }
    }

    private void startHistoryFetch() {
        // The task gets a copy, so clearing the pending list right afterwards does not change the
        // ids it fetches.
        new ChatHistoryTask(context, this, (ArrayList<String>) pendingIds.clone(), chatId, companyId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        pendingIds.clear();
        historyBusy = true;
    }

    private void startAreaUpdate() {
        new ChatAreaUpdateTask(context, this, pendingMessages.remove(0), chatId)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        areaBusy = true;
    }

    public void onHistoryFinished() {
        historyBusy = false;

        if (!pendingIds.isEmpty()) {
            startHistoryFetch();
        }
    }

    public void onAreaUpdateFinished() {
        areaBusy = false;

        if (!pendingMessages.isEmpty()) {
            startAreaUpdate();
        }
    }

    public void queueMessage(MsgChat message) {
        // Messages that arrive while an update runs wait in order, each applied in turn.
        pendingMessages.add(message);

        if (!areaBusy) {
            startAreaUpdate();
        }
    }

    public void queueHistoryIds(ArrayList<String> dataIds) {
        addPendingIds(dataIds);

        if (!historyBusy) {
            startHistoryFetch();
        }
    }
}
