package app.presenter3;

import android.content.Context;

import api.parser.Logger;

/**
 * The signed-in user's chat connection: opened when a user with chat signs in or switches
 * account, closed when the account changes. There is no realtime chat server here; the chat
 * screens load their messages through ChatApi, so the connection only records whose session it
 * belongs to.
 */
public final class ChatChannel {

    private static final String TAG = ChatChannel.class.getSimpleName();

    private static String sessionId;
    private static String userId;

    private ChatChannel() {
    }

    /**
     * Opens the chat connection for a user, replacing any open one.
     *
     * @param context   the screen opening it.
     * @param sessionId the user's session.
     * @param userId    the user's id.
     */
    public static synchronized void connect(Context context, String sessionId, String userId) {
        ChatChannel.sessionId = sessionId;
        ChatChannel.userId = userId;
        Logger.debug(TAG, userId);
    }

    /**
     * Opens the chat connection for a user who just signed in again.
     *
     * @see #connect(Context, String, String)
     */
    public static void openChat(Context context, String sessionId, String userId) {
        connect(context, sessionId, userId);
    }

    /**
     * Closes the chat connection.
     */
    public static synchronized void disconnect() {
        sessionId = null;
        userId = null;
    }
}
