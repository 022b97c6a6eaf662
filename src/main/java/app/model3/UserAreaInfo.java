/*
 * Holds the search results as twelve lists of Story objects that Gson fills from the named JSON
 * keys, plus the status inherited from ServiceResponse. Each getter swaps a null field for an
 * empty list and keeps that list, so later calls return the same object and edits made by callers
 * stay in it. getUnfilteredItems reads every group through these getters and copies them into one
 * new list.
 */
package app.model3;

import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Story;

import java.util.ArrayList;

/**
 * Search results of an area, grouped by kind of content; ProfileParser.parseUserAreaInfo fills
 * its status and message. Every list getter is null-safe.
 */
public class UserAreaInfo extends ServiceResponse {
    @SerializedName("primary_items")
    private ArrayList<Story> primaryItems;

    @SerializedName("secondary_items")
    private ArrayList<Story> secondaryItems;

    @SerializedName("other_items")
    private ArrayList<Story> otherItems;

    @SerializedName("people_items")
    private ArrayList<Story> peopleItems;

    @SerializedName("event_items")
    private ArrayList<Story> eventItems;

    @SerializedName("media_items")
    private ArrayList<Story> mediaItems;

    @SerializedName("link_items")
    private ArrayList<Story> linkItems;

    @SerializedName("file_items")
    private ArrayList<Story> fileItems;

    @SerializedName("poll_items")
    private ArrayList<Story> pollItems;

    @SerializedName("folder_items")
    private ArrayList<Story> folderItems;

    @SerializedName("task_items")
    private ArrayList<Story> taskItems;

    @SerializedName("message_items")
    private ArrayList<Story> messageItems;

    /**
     * Gson can build the object through this constructor, and any key missing from the JSON leaves
     * its field null until its getter runs.
     */
    public UserAreaInfo() {
    }

    /** Returns the list, or an empty one when it is null. */
    private static ArrayList<Story> orEmpty(ArrayList<Story> items) {
        // A null list gets a new empty one here; the getters store it back so repeated calls share
        // a single list.
        return items != null ? items : new ArrayList<>();
    }

    public ArrayList<Story> getPrimaryItems() {
        // Storing the result matters: without it, items a caller adds to an empty result would go
        // into a throwaway list and be lost.
        primaryItems = orEmpty(primaryItems);
        return primaryItems;
    }

    public ArrayList<Story> getSecondaryItems() {
        secondaryItems = orEmpty(secondaryItems);
        return secondaryItems;
    }

    public ArrayList<Story> getOtherItems() {
        otherItems = orEmpty(otherItems);
        return otherItems;
    }

    public ArrayList<Story> getPeopleItems() {
        peopleItems = orEmpty(peopleItems);
        return peopleItems;
    }

    public ArrayList<Story> getEventItems() {
        eventItems = orEmpty(eventItems);
        return eventItems;
    }

    public ArrayList<Story> getMediaItems() {
        mediaItems = orEmpty(mediaItems);
        return mediaItems;
    }

    public ArrayList<Story> getLinkItems() {
        linkItems = orEmpty(linkItems);
        return linkItems;
    }

    public ArrayList<Story> getFileItems() {
        fileItems = orEmpty(fileItems);
        return fileItems;
    }

    public ArrayList<Story> getPollItems() {
        pollItems = orEmpty(pollItems);
        return pollItems;
    }

    public ArrayList<Story> getFolderItems() {
        folderItems = orEmpty(folderItems);
        return folderItems;
    }

    public ArrayList<Story> getTaskItems() {
        taskItems = orEmpty(taskItems);
        return taskItems;
    }

    public ArrayList<Story> getMessageItems() {
        messageItems = orEmpty(messageItems);
        return messageItems;
    }

    /**
     * Every result regardless of kind: the groups above joined in the order the filter lists them.
     */
    public ArrayList<Story> getUnfilteredItems() {
        // The result is a fresh list, so adding to or removing from it leaves the groups
        // unchanged. For example, 2 primary, 0 secondary and 3 media items give 5 entries, with
        // the primary ones first. A Story that appears in two groups is listed twice.
        ArrayList<Story> all = new ArrayList<>();
        // Going through the getters means a null group adds nothing, and as a side effect each
        // group field becomes an empty list.
        all.addAll(getPrimaryItems());
        all.addAll(getSecondaryItems());
        all.addAll(getOtherItems());
        all.addAll(getPeopleItems());
        all.addAll(getEventItems());
        all.addAll(getMediaItems());
        all.addAll(getLinkItems());
        all.addAll(getFileItems());
        all.addAll(getPollItems());
        all.addAll(getFolderItems());
        all.addAll(getTaskItems());
        all.addAll(getMessageItems());
        return all;
    }
}
