/*
 * Dispatches a ProcessActionItem to the Router registered for its action code and returns that
 * router's Intent, or null when no router is registered for the code.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import process.action.ProcessActionItem;

public class RouterRegistry {

    private final HashMap<Integer, Router> routers = new HashMap<>();

    public RouterRegistry(Activity activity) {
        // Codes 2, 3, 4, 10 and 16 map to the post, link, ticket, survey and action-question
        // routers; putting a code twice would replace its router.
        routers.put(2, new PostDetailRouter());
        routers.put(3, new LinkRouter(activity));
        routers.put(4, new TicketRouter());
        routers.put(10, new SurveyRouter());
        routers.put(16, new ActionQuestionRouter());
    }

    /**
     * LinkRouter returns null as well, so null here can mean either an unknown code or a link that
     * is opened asynchronously.
     */
    public Intent buildIntent(ProcessActionItem item, Context context) {
        if (routers.containsKey(item.getActionCode())) {
            Router router = routers.get(item.getActionCode());
            if (router != null) {
                return router.create(context, item);
            }
        }
        return null;
    }

}
