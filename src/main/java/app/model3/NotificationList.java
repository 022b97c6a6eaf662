package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Notification;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Esta clase es el modelo que se apoya para la obtención del listado de notificaciones
 */
public class NotificationList extends ServiceResponse {

    @SerializedName("unread") private ArrayList<Notification> unread;
    @SerializedName("read") private ArrayList<Notification> read;
    @SerializedName("total_unread") private int totalUnread=0;
    @SerializedName("total_unread_chat_messages") private int totalUnreadChatMessages=0;

    /**
     * Both lists start empty, and the getters recreate them if null, so callers never get null.
     * The totals default to 0 and are stored separately, so they need not match the list sizes.
     */
    public NotificationList() {
        unread = new ArrayList<Notification>();
        read = new ArrayList<Notification>();
    }

    /**
     * Devuelve lista con las notificaciones leídas
     * @return ArrayList<Notification>
     */
    public ArrayList<Notification> getRead() {
        if (read == null) {
            read = new ArrayList<Notification>();
        }
        return read;
    }

    /**
     * Devuelve lista con las notificaciones sin leer
     * @return ArrayList<Notification>
     */
    public ArrayList<Notification> getUnread() {
        if (unread == null) {
            unread = new ArrayList<Notification>();
        }
        return unread;
    }

    /**
     * Devuelve el número total de notificaciones pendientes por leer
     * @return int
     */
    public int getTotalUnread() {
        return totalUnread;
    }

    /**
     * Devuelve el número total de mensajes de chat sin leer
     * @return int
     */
    public int getTotalUnreadChatMessages() {
        return totalUnreadChatMessages;
    }

}
