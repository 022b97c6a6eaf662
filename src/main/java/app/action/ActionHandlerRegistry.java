/*
 * Maps integer action codes to handler instances built once in the constructor; looking up any
 * code that was not registered returns null, so callers must check before invoking.
 */
package app.action;

import java.util.HashMap;

public class ActionHandlerRegistry {
    private HashMap<Integer, ActionHandler> handlers = new HashMap<>();

    public ActionHandlerRegistry() {
        handlers.put(2, new LoginEventHandler());
        handlers.put(5, new LoginRedirectHandler());
        handlers.put(8, new SubmitFormHandler());
        handlers.put(3, new ShowDetailHandler());
        handlers.put(4, new ConditionalOpenHandler());
    }

    public ActionHandler find(int action) {
        return handlers.get(action);
    }
}
