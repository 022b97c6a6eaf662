package connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

/**
 * Follows the device's network while a screen is started ({@link #connect} in onStart,
 * {@link #disconnect} in onStop) and tells the screen when the connection is lost.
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

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
