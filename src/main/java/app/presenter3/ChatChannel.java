package app.presenter3;

import android.content.Context;

import api.parser.Logger;
import app.api2.ChatApi;
import client.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's chat connection: opened when a user with chat signs in or switches
 * account, closed when the account changes. There is no realtime chat server here; the chat
 * screens load their messages through ChatApi, so the connection only records whose session it
 * belongs to. An open chat screen gets its own channel (create) joined to one area: the events it
 * sends (typing, read marks) are posted to the chat endpoint.
 */
public final class ChatChannel {

    private static final String TAG = ChatChannel.class.getSimpleName();

    private static String sessionId;
    private static String userId;

    private final String channelSessionId;
    private ChatActions listener;
    private String companyId;
    private String areaId;
    private boolean joined;

    private ChatChannel() {
        this(null);
    }

    private ChatChannel(String sessionId) {
        this.channelSessionId = sessionId;
    }

    /**
     * Opens a channel for a chat screen, on the user's chat connection.
     *
     * @param context   the screen opening it.
     * @param sessionId the user's session.
     * @param userId    the user's id.
     * @return the new channel, not yet joined to an area.
     */
    public static ChatChannel create(Context context, String sessionId, String userId) {
        connect(context, sessionId, userId);
        return new ChatChannel(sessionId);
    }

    /**
     * Sets who receives the messages of this channel.
     */
    public void setListener(ChatActions listener) {
        this.listener = listener;
    }

    /**
     * Sets the area (conversation) of this channel without joining it.
     */
    public void setArea(String companyId, String areaId) {
        this.companyId = companyId;
        this.areaId = areaId;
    }

    /**
     * Joins the area: from now on the channel counts as connected and its events are sent.
     */
    public void join(String companyId, String areaId) {
        setArea(companyId, areaId);
        joined = channelSessionId != null;
        Logger.debug(TAG, areaId);
    }

    /**
     * @return whether the channel has joined an area of a signed-in user.
     */
    public boolean isConnected() {
        return joined && channelSessionId != null;
    }

    /**
     * Posts an event of the open area (a message as JSON) to the chat endpoint. Nothing is sent
     * before the channel is connected; a failed post is only logged.
     */
    public void send(String payload) {
        if (!isConnected() || !ApiClient.isValidRequest(true, payload)) {
            return;
        }
        ChatApi api = ApiClient.getRetrofit().create(ChatApi.class);
        api.chat(ApiClient.buildRequestBody(payload)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Logger.debug(TAG, String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Logger.debug(TAG, String.valueOf(t.getMessage()));
            }
        });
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
