/*
 * Models one chat message as Gson reads it from and writes it to JSON, plus local state kept in
 * transient fields, which Gson and Java serialization both skip. Server flags are ints where only
 * 1 means true; the boolean accessors convert both ways, so any other value reads as false. Date
 * headers reuse this type with header set, so list code has to check isHeader before reading
 * message content. A message can hold the message it replies to in replyMsg.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A chat message, or a date header between messages. */
public class MsgChat implements Serializable {

    @SerializedName("guid")
    private String guid;

    @SerializedName("area_id")
    private String areaId;

    @SerializedName("user")
    private UserChat user;

    @SerializedName("message")
    private String message;

    /** 0 text, 1 file, 3 announcement. */
    @SerializedName("type")
    private int type;

    /** Kind of content sent (text, image, ...), as the sender names it. */
    @SerializedName("type_message")
    private String typeMessage;

    @SerializedName("key")
    private int key;

    @SerializedName("type_id")
    private String typeId;

    @SerializedName("origin")
    private String origin;

    @SerializedName("date")
    private String date;

    @SerializedName("images")
    private ArrayList<ImageSize> images;

    @SerializedName("files")
    private ArrayList<String> files;

    @SerializedName("gif")
    private ImageSize gif;

    @SerializedName("location_event")
    private LocationEvent locationEvent;

    @SerializedName("contact")
    private Contact contact;

    @SerializedName("mentions")
    private ArrayList<Mention> mentions;

    @SerializedName("video")
    private String video;

    @SerializedName("audio_url")
    private String audioUrl;

    /** Duration in seconds, as text. */
    @SerializedName("audio_duration")
    private String audioDuration;

    @SerializedName("announcement")
    private Announcement announcement;

    /**
     * Same type as the enclosing message, so Gson writes a reply and whatever it in turn replies
     * to recursively.
     */
    @SerializedName("reply_msg")
    private MsgChat replyMsg;

    /**
     * Kept as 0 or 1: the constructors and setForwarded turn their boolean argument into one of
     * these.
     */
    @SerializedName("forwarded")
    private int forwarded;

    /** 1 when the message has been read. */
    @SerializedName("read_status")
    private int readStatus;

    /**
     * Unlike forwarded, stored as the int given to the full constructor or setDeleted; isDeleted
     * treats only 1 as deleted.
     */
    @SerializedName("deleted")
    private int deleted;

    @SerializedName("deleted_user")
    private String deletedUser;

    @SerializedName("deleted_date")
    private String deletedDate;

    /**
     * Kept as 0 or 1 by setIsFavourite, so isFavourite returns what was last set.
     */
    @SerializedName("favourite")
    private int favourite;

    /**
     * Kept as 0 or 1 by setPendingRemove, read back by getPendingRemove.
     */
    @SerializedName("pending_remove")
    private int pendingRemove;

    /** Set on the date headers the list inserts. */
    private transient boolean header;

    /** Local sending state. */
    private transient boolean sended;

    /** Local error state of the last send. */
    private transient boolean hasError;

    /**
     * No-argument constructor, which Gson can use when building messages from JSON.
     */
    public MsgChat() {
    }

    /**
     * Builds a message with only the basic fields; lists, attachments and every flag but forwarded
     * stay at their defaults, null or 0.
     */
    public MsgChat(String guid, String areaId, UserChat user, String message, int type, String date,
                   boolean forwarded, int key) {
        this.guid = guid;
        this.areaId = areaId;
        this.user = user;
        this.message = message;
        this.type = type;
        this.date = date;
        this.forwarded = forwarded ? 1 : 0;
        this.key = key;
    }

    /**
     * The argument order differs from the field order, with type and date near the end. The lists
     * are stored as the references passed, so later changes by the caller show in the message.
     */
    public MsgChat(String guid, String areaId, UserChat user, String message, ArrayList<ImageSize> images,
                   ArrayList<String> files, ImageSize gif, String typeMessage, int key, LocationEvent locationEvent,
                   Contact contact, String typeId, String origin, int type, String date, boolean forwarded,
                   int deleted, ArrayList<Mention> mentions) {
        this.guid = guid;
        this.areaId = areaId;
        this.user = user;
        this.message = message;
        this.images = images;
        this.files = files;
        this.gif = gif;
        this.typeMessage = typeMessage;
        this.key = key;
        this.locationEvent = locationEvent;
        this.contact = contact;
        this.typeId = typeId;
        this.origin = origin;
        this.type = type;
        this.date = date;
        this.forwarded = forwarded ? 1 : 0;
        this.deleted = deleted;
        this.mentions = mentions;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public UserChat getUser() {
        return user;
    }

    public void setUser(UserChat user) {
        this.user = user;
    }

    public String getMessage() {
        return message;
    }

    public int getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Stores the empty list it creates when none was read, so images added through the returned
     * list are kept.
     */
    public ArrayList<ImageSize> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public LocationEvent getLocationEvent() {
        return locationEvent;
    }

    public Contact getContact() {
        return contact;
    }

    public String getVideo() {
        return video;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }

    public Announcement getAnnouncement() {
        return announcement;
    }

    public void setReplyMsg(MsgChat replyMsg) {
        this.replyMsg = replyMsg;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDeletedUser(String deletedUser) {
        this.deletedUser = deletedUser;
    }

    public void setDeletedDate(String deletedDate) {
        this.deletedDate = deletedDate;
    }

    public boolean isHeader() {
        return header;
    }

    /**
     * Because the field is transient, a header mark is lost whenever the message is serialized and
     * read back.
     */
    public void setHeader(boolean header) {
        this.header = header;
    }

    /**
     * Transient like header, so this state never reaches the JSON.
     */
    public void setSended(boolean sended) {
        this.sended = sended;
    }

    /**
     * Only a readStatus of exactly 1 counts as read; 0, a missing key or any other number reads as
     * unread.
     */
    public boolean isRead() {
        return readStatus == 1;
    }

    public boolean isDeleted() {
        return deleted == 1;
    }

    public void setForwarded(boolean forwarded) {
        this.forwarded = forwarded ? 1 : 0;
    }

    public boolean isFavourite() {
        return favourite == 1;
    }

    /**
     * Writes 1 or 0, so isFavourite round-trips the value.
     */
    public void setIsFavourite(boolean favourite) {
        this.favourite = favourite ? 1 : 0;
    }

    public void setPendingRemove(boolean pendingRemove) {
        this.pendingRemove = pendingRemove ? 1 : 0;
    }

    /** True while the message waits to be removed. */
    public boolean getPendingRemove() {
        return pendingRemove == 1;
    }

    /**
     * Transient, so a message read from JSON or deserialized always starts without an error.
     */
    public boolean hasError() {
        return hasError;
    }

    /**
     * setHasError(true) and error() have the same effect; only this setter can clear the flag.
     */
    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    /** Marks the last send as failed. */
    public void error() {
        this.hasError = true;
    }
}
