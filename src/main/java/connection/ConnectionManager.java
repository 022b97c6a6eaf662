package connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The event connection of a started screen ({@link #connect} in onStart, {@link #disconnect} in
 * onStop): follows the device's network and tells the screen when the connection is lost, and
 * hands the screen the invitations that arrive while it is connected ({@link #deliverInvitation}).
 */
public class ConnectionManager {

    /**
     * The screen told of the connection.
     */
    public interface Listener {

        /**
         * The network was lost: the app cannot reach the backend until it comes back.
         */
        void onAppPaused();

        /**
         * @param invitationId id of the invitation the error is about.
         */
        void showErrorDialog(String invitationId);
    }

    /** The connections of the started screens. */
    private static final List<ConnectionManager> connected = new ArrayList<>();

    private final Context context;
    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback callback;

    /**
     * @param context  the screen's context.
     * @param listener told of the connection.
     */
    public ConnectionManager(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Starts following the default network; does nothing if already started.
     */
    public void connect() {
        synchronized (connected) {
            if (!connected.contains(this)) {
                connected.add(this);
            }
        }
        if (callback != null) {
            return;
        }
        ConnectivityManager manager = connectivity();
        if (manager == null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                mainHandler.post(listener::onAppPaused);
            }
        };
        try {
            manager.registerDefaultNetworkCallback(callback);
        } catch (RuntimeException e) {
            // Without the network-state permission or service the screen just isn't told.
            callback = null;
        }
    }

    /**
     * Stops following the network.
     */
    public void disconnect() {
        synchronized (connected) {
            connected.remove(this);
        }
        ConnectivityManager manager = connectivity();
        if (callback != null && manager != null) {
            try {
                manager.unregisterNetworkCallback(callback);
            } catch (RuntimeException ignored) {
                // Already unregistered.
            }
        }
        callback = null;
    }

    /**
     * Hands an invitation that arrived on the connection to every connected screen, on the main
     * thread: each asks its user about it ({@link Listener#showErrorDialog}).
     *
     * @param invitationId id of the invitation.
     */
    public static void deliverInvitation(String invitationId) {
        List<ConnectionManager> targets;
        synchronized (connected) {
            targets = new ArrayList<>(connected);
        }
        for (ConnectionManager manager : targets) {
            manager.mainHandler.post(() -> manager.listener.showErrorDialog(invitationId));
        }
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
