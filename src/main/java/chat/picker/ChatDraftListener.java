/*
 * Callback that receives a ChatDraft once it is ready.
 */
package chat.picker;

public interface ChatDraftListener {

    void onDraftReady(ChatDraft draft);

}
