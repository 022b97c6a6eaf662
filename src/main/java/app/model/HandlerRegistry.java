package app.model;

import handlers.DataHandler;

import detail.DetailHandler;
import listing.ListHandler;
import login.LoginHandler;

import java.util.HashMap;

/**
 * Each type maps to a single handler instance created in the constructor and shared by every
 * caller.
 */
public class HandlerRegistry {
    private final HashMap<AlertDialog2, DataHandler> handlers = new HashMap<>();

    public HandlerRegistry() {
        handlers.put(AlertDialog2.LOGIN, new LoginHandler());
        handlers.put(AlertDialog2.DETAIL, new DetailHandler());
        handlers.put(AlertDialog2.LIST, new ListHandler());
    }

    /**
     * Types without a registered handler return null.
     */
    public DataHandler getHandler(AlertDialog2 type) {
        if (this.handlers.containsKey(type)) {
            return this.handlers.get(type);
        }
        return null;
    }
}
