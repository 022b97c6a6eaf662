package app.wall.binder;

import android.app.Activity;

import java.util.HashMap;

import app.attachments.StoryListView;
import app.model3.UserSession;

/**
 * Registry that maps wall cell view types to their corresponding binders.
 */
public class BinderRegistry {

    /**
     * Keyed by binder view type, 0 to 9. Types 0 and 1 hold separate ImportantPostBinder
     * instances.
     */
    private final HashMap<Integer, WallCellBinder> binders = new HashMap<>();
    /**
     * Maps incoming types to binder view types. Several incoming types share one key: 1, 5 and 20
     * all resolve to 1.
     */
    private final HashMap<Integer, Integer> viewTypeMap = new HashMap<>();
    
    public BinderRegistry(
            Activity activity,
            StoryListView listView,
            com.androidquery.AQuery imageLoader,
            UserSession session
    ) {
        // Register Important Post (type 0, 1)
        binders.put(0, 
                new ImportantPostBinder(activity, listView, imageLoader, session));
        binders.put(1, 
                new ImportantPostBinder(activity, listView, imageLoader, session));
        
        // Register other binders
        binders.put(4, new PlainPostBinder(activity, listView, imageLoader, session));
        binders.put(5, new StoryBinder(activity, listView, imageLoader, session));
        binders.put(6, new DaysCounterBinder(activity, listView, imageLoader, session));
        binders.put(7, new EmbedCardBinder(activity, listView, imageLoader, session));
        binders.put(8, new EmbedPostBinder(activity, listView, imageLoader, session));
        binders.put(9, new AwardPostBinder(activity, listView, imageLoader, session));
        binders.put(3, new SuggestionPostBinder(activity, listView, imageLoader, session));
        binders.put(2, new IdeaPostBinder(activity, listView, imageLoader, session));

        // Register incoming type → binder view type mappings
        viewTypeMap.put(1, 1);
        // Incoming 5 resolves to binder 1, not to key 5; StoryBinder is reached only through
        // incoming 10.
        viewTypeMap.put(5, 1);
        viewTypeMap.put(7, 2);
        viewTypeMap.put(6, 3);
        viewTypeMap.put(4, 4);
        viewTypeMap.put(10, 5);
        viewTypeMap.put(9, 6);
        viewTypeMap.put(21, 7);
        viewTypeMap.put(22, 8);
        // 20 → same layout as type 1
        viewTypeMap.put(20, 1);
        viewTypeMap.put(24, 9);
    }

    /**
     * Resolve an incoming type to a binder view type.
     * Returns -1 if no mapping exists.
     */
    public int resolveViewType(int apiViewType) {
        // The null check avoids unboxing a missing entry; unknown types yield -1. No incoming type
        // resolves to 0.
        Integer result = viewTypeMap.get(apiViewType);
        return result != null ? result : -1;
    }

    /** Check if a view type is valid for the wall. */
    public static boolean isValidViewType(int viewType) {
        // Must list exactly the keys registered in binders; -1 from resolveViewType fails this
        // check.
        return viewType == 0
                || viewType == 1
                || viewType == 4
                || viewType == 3
                || viewType == 2
                || viewType == 5
                || viewType == 6
                || viewType == 7
                || viewType == 8
                || viewType == 9;
    }

    /**
     * Get the binder for a given view type.
     *
     * @param viewType The view type
     * @return The corresponding binder, or null if not found
     */
    public WallCellBinder getBinder(int viewType) {
        // Returns null for any unregistered key, including -1.
        return binders.get(viewType);
    }
}
