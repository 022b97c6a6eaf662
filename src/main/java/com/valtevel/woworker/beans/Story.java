/*
 * Holds a wall post as Gson reads it, plus the fields used when the post is an event. The event
 * fields cover dates, type, location, managers, concurrent dates, invitations and their totals.
 * Most server flags are integers: some getters return them raw and others turn them into booleans.
 * Two posts count as the same when both id and event date id match, and equals and hashCode both
 * follow that rule. Each dated occurrence of an event is therefore a separate entry in sets and
 * maps.
 */
package com.valtevel.woworker.beans;

import api.parser.DateUtils;
import app.model3.UserSession;
import chat.ChatHeaderItem;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/** A wall post, which may also be an event. */
public class Story implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("short_title")
    private String shortTitle;

    @SerializedName("text")
    private String text;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_name")
    private String userName;

    @SerializedName("user_image")
    private String userImage;

    @SerializedName("user_send_id")
    private String userSendId;

    @SerializedName("user_send_name")
    private String userSendName;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("category_type")
    private int categoryType;

    @SerializedName("group_id")
    private int groupId;

    /**
     * UTC date kept as the raw server text; nothing here parses it.
     */
    @SerializedName("date_utc")
    private String dateUtc;

    @SerializedName("share_url")
    private String shareUrl;

    /**
     * Single video url; getVideo prefers it over the videos list.
     */
    @SerializedName("video")
    private String video;

    @SerializedName("images")
    private ArrayList<String> images;

    /**
     * Video urls; getVideo reads only the first, and only when video is null or empty.
     */
    @SerializedName("videos")
    private ArrayList<String> videos;

    @SerializedName("mentions")
    private ArrayList<Mention> mentions;

    @SerializedName("hashtag")
    private String hashtag;

    @SerializedName("favourite")
    private int favourite;

    @SerializedName("reviewed")
    private int reviewed;

    @SerializedName("reviewed_msg")
    private String reviewedMsg;

    @SerializedName("reviewed_date")
    private String reviewedDate;

    @SerializedName("number_reactions")
    private int numberReactions;

    @SerializedName("reacted")
    private int reacted;

    @SerializedName("number_comments")
    private int numberComments;

    @SerializedName("commented")
    private int commented;

    @SerializedName("important")
    private int important;

    @SerializedName("important_read")
    private int importantRead;

    @SerializedName("admin")
    private int admin;

    @SerializedName("hidden")
    private int hidden;

    /**
     * The JSON key "public" is a Java keyword, so the field is named isPublic and mapped through
     * SerializedName.
     */
    @SerializedName("public")
    private int isPublic;

    @SerializedName("informative_note")
    private int informativeNote;

    @SerializedName("event")
    private int event;

    @SerializedName("event_informative")
    private int eventInformative;

    /**
     * The event's id, separate from idEventDate, which identifies one date of the event and takes
     * part in equality.
     */
    @SerializedName("event_id")
    private int eventId;

    /**
     * Together with id, this identifies a post in compare, equals and hashCode; 0 when the key is
     * missing.
     */
    @SerializedName("id_event_date")
    private int idEventDate;

    /**
     * Event start and finish are kept as raw strings; nothing here parses them.
     */
    @SerializedName("event_date_start")
    private String eventDateStart;

    @SerializedName("event_date_finish")
    private String eventDateFinish;

    @SerializedName("event_type")
    private EventType eventType;

    @SerializedName("event_location")
    private LocationEvent eventLocation;

    /** Ids of the users who manage the event. */
    @SerializedName("event_managers")
    private ArrayList<String> eventManagers;

    @SerializedName("concurrent_dates")
    private ArrayList<ConcurrentDate> concurrentDates;

    @SerializedName("invitations")
    private ArrayList<Invitation> invitations;

    @SerializedName("coworkers_invited")
    private ArrayList<Coworker> coworkersInvited;

    @SerializedName("total_invitations")
    private int totalInvitations;

    @SerializedName("total_confirmations")
    private int totalConfirmations;

    @SerializedName("total_rejected")
    private int totalRejected;

    @SerializedName("confirmed")
    private int confirmed;

    @SerializedName("cancelled")
    private int cancelled;

    @SerializedName("can_join")
    private int canJoin;

    @SerializedName("can_invite")
    private int canInvite;

    /**
     * Raw date text, parsed only by isAfterEventConfirmationLimitDate through DateUtils.parseDate.
     */
    @SerializedName("event_confirmation_limit_date")
    private String eventConfirmationLimitDate;

    @SerializedName("url")
    private String url;

    @SerializedName("document_url")
    private String documentUrl;

    @SerializedName("disabled")
    private int disabled;

    @SerializedName("voted")
    private int voted;

    /** 1 when the post needs to be validated by hand. */
    @SerializedName("manual_validation")
    private int manualValidation;

    @SerializedName("valid")
    private int valid;

    @SerializedName("subscribed")
    private int subscribed;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getText() {
        return text;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getUserSendId() {
        return userSendId;
    }

    public String getUserSendName() {
        return userSendName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getDateUtc() {
        return dateUtc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    /** The post's video (its first one when it has several), with no size; empty when it has none. */
    public ChatHeaderItem getVideo() {
        // Starts from the single video field. If that is null or empty and the list has entries,
        // the first list entry is used. Example: video "" with videos [a, b] gives a; video v with
        // videos [a] gives v.
        String url = video;
        // Calling getVideos runs its lazy creation, so videos is non-null before get(0) reads it
        // on the next line.
        if ((url == null || url.isEmpty()) && !getVideos().isEmpty()) {
            url = videos.get(0);
        }
        // A missing url becomes an empty string, so a ChatHeaderItem is always returned and
        // callers must test for empty rather than null.
        return new ChatHeaderItem(url == null ? "" : url, 0, 0);
    }

    /**
     * Like every list getter here, it creates and stores an empty list on the first call when the
     * key was missing, so changes to the returned list stay on the post.
     */
    public ArrayList<String> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public ArrayList<String> getVideos() {
        if (videos == null) {
            videos = new ArrayList<>();
        }
        return videos;
    }

    public ArrayList<Mention> getMentions() {
        if (mentions == null) {
            mentions = new ArrayList<>();
        }
        return mentions;
    }

    public String getHashtag() {
        return hashtag;
    }

    public String getReviewedMsg() {
        return reviewedMsg;
    }

    public String getReviewedDate() {
        return reviewedDate;
    }

    public int getNumberReactions() {
        return numberReactions;
    }

    /**
     * This flag, commented, disabled, voted, canJoin and canInvite are returned as raw integers;
     * callers compare the numbers themselves.
     */
    public int getReacted() {
        return reacted;
    }

    public int getNumberComments() {
        return numberComments;
    }

    public int getCommented() {
        return commented;
    }

    public int getEventId() {
        return eventId;
    }

    public int getIdEventDate() {
        return idEventDate;
    }

    public String getEventDateStart() {
        return eventDateStart;
    }

    public String getEventDateFinish() {
        return eventDateFinish;
    }

    public EventType getEventType() {
        return eventType;
    }

    public LocationEvent getEventLocation() {
        return eventLocation;
    }

    public ArrayList<String> getEventManagers() {
        if (eventManagers == null) {
            eventManagers = new ArrayList<>();
        }
        return eventManagers;
    }

    public ArrayList<ConcurrentDate> getConcurrentDates() {
        if (concurrentDates == null) {
            concurrentDates = new ArrayList<>();
        }
        return concurrentDates;
    }

    public ArrayList<Invitation> getInvitations() {
        if (invitations == null) {
            invitations = new ArrayList<>();
        }
        return invitations;
    }

    public ArrayList<Coworker> getCoworkersInvited() {
        if (coworkersInvited == null) {
            coworkersInvited = new ArrayList<>();
        }
        return coworkersInvited;
    }

    public int getTotalInvitations() {
        return totalInvitations;
    }

    public int getTotalConfirmations() {
        return totalConfirmations;
    }

    public int getTotalRejected() {
        return totalRejected;
    }

    public int getConfirmed() {
        return confirmed;
    }

    public int getCancelled() {
        return cancelled;
    }

    public int getCanJoin() {
        return canJoin;
    }

    public int getCanInvite() {
        return canInvite;
    }

    public String getEventConfirmationLimitDate() {
        return eventConfirmationLimitDate;
    }

    public String getUrl() {
        return url;
    }

    public String getDocumentUrl() {
        return documentUrl;
    }

    public int getDisabled() {
        return disabled;
    }

    public int getVoted() {
        return voted;
    }

    /**
     * Only 1 counts as true; 0, a missing key or any other number gives false. The same holds for
     * every is* flag getter below.
     */
    public boolean isFavourite() {
        return favourite == 1;
    }

    /**
     * Stores true as 1 and false as 0, so isFavourite reads back exactly what was set.
     */
    public void setIsFavourite(boolean favourite) {
        this.favourite = favourite ? 1 : 0;
    }

    public boolean isReviewed() {
        return reviewed == 1;
    }

    public boolean isImportant() {
        return important == 1;
    }

    public boolean isImportantRead() {
        return importantRead == 1;
    }

    public boolean isAdmin() {
        return admin == 1;
    }

    public boolean isHidden() {
        return hidden == 1;
    }

    public boolean isPublic() {
        return isPublic == 1;
    }

    public boolean isInformativeNote() {
        return informativeNote == 1;
    }

    public boolean isEvent() {
        return event == 1;
    }

    public boolean isEventInformative() {
        return eventInformative == 1;
    }

    /** True once the confirmation limit date of the event has passed; false when there is none. */
    public boolean isAfterEventConfirmationLimitDate() {
        // Null or empty text skips parsing, and a null parse result is treated the same way: no
        // limit, so false. Example: a limit parsed as yesterday gives true; a limit an hour ahead
        // gives false until it passes.
        Date limit = eventConfirmationLimitDate == null || eventConfirmationLimitDate.isEmpty()
                ? null : DateUtils.parseDate(eventConfirmationLimitDate);
        // Uses the device clock at call time and is strictly after, so at the exact limit instant
        // the result is still false.
        return limit != null && new Date().after(limit);
    }

    public boolean isCancelled() {
        return cancelled == 1;
    }

    public boolean isManualValidation() {
        return manualValidation == 1;
    }

    public boolean isValid() {
        return valid == 1;
    }

    public boolean isSubscribed() {
        return subscribed == 1;
    }

    /** True when the session's user wrote this post. */
    public boolean getEventIsOwn(UserSession session) {
        // Compares the post's author id with the session's id; false when the session or the
        // author id is null.
        return session != null && userId != null && userId.equals(session.getId());
    }

    /** Same post: same id and, for events, same event date. */
    public boolean compare(Story other) {
        // Both id and idEventDate must match, so ids "7" and "7" with event dates 3 and 4 are
        // different posts. When this id is null the result is false, even against the same object.
        return other != null && id != null && id.equals(other.id) && idEventDate == other.idEventDate;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check runs first, so an instance with a null id still equals itself and
        // equals stays reflexive.
        return this == o || (o instanceof Story && compare((Story) o));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as compare, so equal posts get equal hashes, and a null id
        // hashes as 0. Example: id "a" (hash 97) with event date 2 gives 97 * 31 + 2 = 3009.
        return (id == null ? 0 : id.hashCode()) * 31 + idEventDate;
    }
}
