package app.presenter3;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.MsgChat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import api.parser.Logger;
import app.api2.ChatApi;
import client.ApiClient;
import notifications.NotificationCenter;
import notifications.NotificationListener;
import notifications.NotificationType;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import strings.StringDecoder;

/**
 * The signed-in user's chat connection: opened when a user with chat signs in or switches
 * account, closed when the account changes. While open, the chat messages that reach the app
 * (NotificationCenter, CHAT_MESSAGE) are handed to the listener of every joined channel. An open
 * chat screen gets its own channel (create) joined to one area: the events it sends (typing, read
 * marks) are posted to the chat endpoint.
 */
public final class ChatChannel {

    private static final String TAG = ChatChannel.class.getSimpleName();

    private static String sessionId;
    private static String userId;
    /** The channels joined to an area; a screen that is gone drops out. */
    private static final ArrayList<WeakReference<ChatChannel>> joinedChannels = new ArrayList<>();
    /** Takes the chat messages for the joined channels while the connection is open. */
    private static final NotificationListener CONNECTION = ChatChannel::onNotification;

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
        if (joined) {
            synchronized (ChatChannel.class) {
                boolean listed = false;
                for (WeakReference<ChatChannel> reference : joinedChannels) {
                    listed |= reference.get() == this;
                }
                if (!listed) {
                    joinedChannels.add(new WeakReference<>(this));
                }
            }
        }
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
        NotificationCenter.register(CONNECTION);
        Logger.debug(TAG, userId);
    }

    /**
     * A chat message reached the app: each joined channel's listener takes it (it keeps only the
     * messages of its own area).
     *
     * @return whether a chat screen took it.
     */
    private static boolean onNotification(NotificationType type, Bundle params) {
        if (sessionId == null || type != NotificationType.CHAT_MESSAGE || params == null) {
            return false;
        }
        MsgChat message = (MsgChat) params.getSerializable(StringDecoder.decode(-537482256387517L));
        if (message == null) {
            return false;
        }
        ArrayList<ChatActions> listeners = new ArrayList<>();
        synchronized (ChatChannel.class) {
            Iterator<WeakReference<ChatChannel>> iterator = joinedChannels.iterator();
            while (iterator.hasNext()) {
                ChatChannel channel = iterator.next().get();
                if (channel == null || !channel.isConnected() || channel.listener == null) {
                    iterator.remove();
                } else if (isShown(channel.listener)) {
                    listeners.add(channel.listener);
                }
            }
        }
        boolean taken = false;
        for (ChatActions listener : listeners) {
            taken |= listener.handleIncomingMessage(message, false);
        }
        return taken;
    }

    /** Whether the listener's screen is still on show (a listener without a screen always is). */
    private static boolean isShown(ChatActions listener) {
        if (listener instanceof ChatUiListener) {
            Fragment fragment = ((ChatUiListener) listener).getFragment();
            return fragment != null && fragment.isAdded();
        }
        return true;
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
        joinedChannels.clear();
        NotificationCenter.unregister(CONNECTION);
    }
}
