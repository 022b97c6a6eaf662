/*
 * Sorts favourites into named groups by their numeric type, keeping only items whose title or text
 * contains the filter when one is given. It then serves the groups by position to a two-level
 * list. The constructor fills the map once, and no shown method changes it afterwards. Each lookup
 * by position copies the map's keys into a list and indexes it. Only non-empty groups are stored,
 * each keyed by its translated heading.
 */
package app.favourites;

import android.text.TextUtils;

import com.valtevel.woworker.beans.Favourite;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import api.parser.Strings;

public class FavouriteGroups {
    /**
     * Maps each translated heading to the favourites of that kind. HashMap order is unspecified,
     * so group positions follow the map's iteration order, not the order in which groups are put.
     */
    HashMap<String, ArrayList<Favourite>> groups = new HashMap<>();

    public FavouriteGroups(ArrayList<Favourite> favourites, String filter) {
        ArrayList<Favourite> publications = new ArrayList<>();
        ArrayList<Favourite> events = new ArrayList<>();
        ArrayList<Favourite> comments = new ArrayList<>();
        ArrayList<Favourite> surveys = new ArrayList<>();
        ArrayList<Favourite> documents = new ArrayList<>();
        ArrayList<Favourite> chats = new ArrayList<>();

        // Types 2 and 3 share the comments group, and any type outside 0 to 6 is dropped. An empty
        // or null filter keeps every item of a known type.
        for (Favourite item : favourites) {
            if (item.getType() == 0) {
                if (TextUtils.isEmpty(filter) || matchesFilter(item, filter, false)) {
                    publications.add(item);
                }

            } else if (item.getType() == 1) {
                if (TextUtils.isEmpty(filter) || matchesFilter(item, filter, false)) {
                    events.add(item);
                }

            } else if (item.getType() == 2 || item.getType() == 3) {
                if (TextUtils.isEmpty(filter) || matchesFilter(item, filter, false)) {
                    comments.add(item);
                }

            } else if (item.getType() == 4) {
                if (TextUtils.isEmpty(filter) || matchesFilter(item, filter, false)) {
                    surveys.add(item);
                }

            } else if (item.getType() == 5) {
                // Documents are matched on their size string, so the filter "MB" keeps every
                // document.
                if (TextUtils.isEmpty(filter) || matchesFilter(item, filter, true)) {
                    documents.add(item);
                }

            } else if (item.getType() == 6) {
                if (TextUtils.isEmpty(filter) || matchesFilter(item, filter, false)) {
                    chats.add(item);
                }
            }
        }

        if (!publications.isEmpty()) {
            groups.put(Strings.translate("PUBLICATIONS"), publications);
        }

        if (!events.isEmpty()) {
            groups.put(Strings.translate("EVENTS"), events);
        }

        if (!comments.isEmpty()) {
            groups.put(Strings.translate("COMMENT_PLURAL"), comments);
        }

        if (!surveys.isEmpty()) {
            groups.put(Strings.translate("SURVEYS"), surveys);
        }

        if (!documents.isEmpty()) {
            groups.put(Strings.translate("DOCUMENTS"), documents);
        }

        if (!chats.isEmpty()) {
            groups.put(Strings.translate("MESSAGES"), chats);
        }
    }

    /**
     * Does a case-sensitive substring test against the title, then against the text. For documents
     * the text is first replaced by its megabyte size plus " MB", so the raw text is not searched.
     */
    private boolean matchesFilter(Favourite favourite, String filter, boolean isDocument) {
        String text = favourite.getText();
        if (isDocument) {
            text = AppUtils.toMegabytes(text) + " MB";
        }

        return favourite.getTitle().contains(filter) || (text != null && text.contains(filter));
    }

    public Favourite getFavourite(int groupPos, int childPos) {
        String group = getGroupName(groupPos);
        ArrayList<Favourite> items = groups.get(group);
        return items != null ? items.get(childPos) : null;
    }

    public int getChildCount(int groupPos) {
        String group = getGroupName(groupPos);
        ArrayList<Favourite> items = groups.get(group);
        return items != null ? items.size() : 0;
    }

    /**
     * Copies the keys on every call. A position at or beyond getGroupCount throws
     * IndexOutOfBoundsException.
     */
    public String getGroupName(int groupPos) {
        ArrayList<String> groupKeys = new ArrayList<>(groups.keySet());
        String group = groupKeys.get(groupPos);
        return group;
    }

    public int getGroupCount() {
        return groups.keySet().size();
    }
}
