/*
 * Maps LOGIN, DETAIL and LIST to one handler each, created with the registry. getHandler returns
 * that shared instance, or null for any other action type.
 */
package app.model;

import handlers.DataHandler;

import events.ActionType;

import detail.DetailHandler;
import listing.ListHandler;
import login.LoginHandler;

import java.util.HashMap;

public class HandlerRegistry {
    private final HashMap<ActionType, DataHandler> handlers = new HashMap<>();

    public HandlerRegistry() {
        handlers.put(ActionType.LOGIN, new LoginHandler());
        handlers.put(ActionType.DETAIL, new DetailHandler());
        handlers.put(ActionType.LIST, new ListHandler());
    }

    public DataHandler getHandler(ActionType type) {
        if (this.handlers.containsKey(type)) {
            return this.handlers.get(type);
        }
        return null;
    }
}
