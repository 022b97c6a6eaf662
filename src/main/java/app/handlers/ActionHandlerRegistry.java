/*
 * Maps login types to the handler for their logout action; only types 2, 5 and 8 are registered.
 */
package app.handlers;

import java.util.HashMap;

public class ActionHandlerRegistry {

    private HashMap<Integer, ActionHandler> handlers;

    public ActionHandlerRegistry() {
        handlers = new HashMap<>();
        handlers.put(2, new LogoutWithUserHandler());
        handlers.put(5, new LogoutActionHandler());
        handlers.put(8, new OpenIdActionHandler());
    }

    /**
     * Returns null for any other type.
     */
    public ActionHandler getHandler(int loginType) {
        return handlers.get(loginType);
    }
}
