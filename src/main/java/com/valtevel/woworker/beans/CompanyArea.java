package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An area (group) of the company: a public group, a personal group or a one-to-one chat, with its
 * categories, sub-areas and meeting rooms.
 */
public class CompanyArea implements Serializable {

    /** Category type of a chat. */
    private static final int TYPE_CHAT = 8;
    /** Category type of the group that gathers the wall's categories. */
    private static final int TYPE_WALL_GROUP = 13;

    @SerializedName("id")
    private String id;

    /** Kind of area as text holding a number (for example "5", or "-7" for the magazine). */
    @SerializedName("type")
    private String type;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    @SerializedName("header_url")
    private String headerUrl;

    /** The other user of a one-to-one chat. */
    @SerializedName("user_id")
    private String userId;

    @SerializedName("user_availability")
    private int userAvailability;

    @SerializedName("priority")
    private int priority;

    @SerializedName("number_publications")
    private int numberPublications;

    @SerializedName("num_comments")
    private int numComments;

    @SerializedName("last_message")
    private String lastMessage;

    @SerializedName("datetime_utc")
    private String datetimeUtc;

    @SerializedName("interactive_enabled")
    private int interactiveEnabled;

    @SerializedName("interactive_comment")
    private int interactiveComment;

    @SerializedName("interactive_reaction")
    private int interactiveReaction;

    /** 1 for a one-to-one chat. */
    @SerializedName("individual")
    private int individual;

    /** 1 for a group created by a user. */
    @SerializedName("personal")
    private int personal;

    @SerializedName("private")
    private int isPrivate;

    @SerializedName("admin")
    private int admin;

    @SerializedName("recommended_group")
    private int recommendedGroup;

    @SerializedName("meeting_room")
    private int meetingRoom;

    @SerializedName("history_chat_enabled")
    private int historyChatEnabled;

    @SerializedName("corporative_chat")
    private int corporativeChat;

    @SerializedName("categories")
    private ArrayList<Category> categories;

    @SerializedName("areas")
    private ArrayList<CompanyArea> areas;

    @SerializedName("meeting_rooms")
    private ArrayList<MeetingRoom> meetingRoomList;

    public CompanyArea() {
    }

    /**
     * True when two versions of an area differ in what the app shows of it: one of them missing,
     * another id, name or icon, or other categories (count, ids or types in order).
     */
    public static boolean isDistinct(CompanyArea first, CompanyArea second) {
        if (first == null || second == null) {
            return first != second;
        }
        if (!same(first.getId(), second.getId())
                || !same(first.getName(), second.getName())
                || !same(first.getIcon(), second.getIcon())) {
            return true;
        }
        ArrayList<Category> a = first.getCategories();
        ArrayList<Category> b = second.getCategories();
        if (a.size() != b.size()) {
            return true;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!same(a.get(i).getId(), b.get(i).getId()) || a.get(i).getType() != b.get(i).getType()) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public void setUserAvailability(int userAvailability) {
        this.userAvailability = userAvailability;
    }

    public int getPriority() {
        return priority;
    }

    public int getNumberPublications() {
        return numberPublications;
    }

    public int getNumComments() {
        return numComments;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public void setDatetimeUtc(String datetimeUtc) {
        this.datetimeUtc = datetimeUtc;
    }

    public boolean isInteractiveEnabled() {
        return interactiveEnabled == 1;
    }

    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public boolean isInteractiveComment() {
        return interactiveComment == 1;
    }

    public boolean isInteractiveReaction() {
        return interactiveReaction == 1;
    }

    public void setInteractiveReaction(int interactiveReaction) {
        this.interactiveReaction = interactiveReaction;
    }

    public boolean isIndividual() {
        return individual == 1;
    }

    public boolean isPersonal() {
        return personal == 1;
    }

    public boolean isPrivate() {
        return isPrivate == 1;
    }

    public boolean isAdmin() {
        return admin == 1;
    }

    public boolean isRecommendedGroup() {
        return recommendedGroup == 1;
    }

    public boolean isMeetingRoom() {
        return meetingRoom == 1;
    }

    public boolean isHistoryChatEnabled() {
        return historyChatEnabled == 1;
    }

    public boolean isCorporativeChat() {
        return corporativeChat == 1;
    }

    public ArrayList<Category> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories;
    }

    public ArrayList<CompanyArea> getAreas() {
        if (areas == null) {
            areas = new ArrayList<>();
        }
        return areas;
    }

    public ArrayList<MeetingRoom> getMeetingRoomList() {
        if (meetingRoomList == null) {
            meetingRoomList = new ArrayList<>();
        }
        return meetingRoomList;
    }

    /** The first category of this type; null if none. */
    public Category findCategoryByType(int categoryType) {
        for (Category category : getCategories()) {
            if (category.getType() == categoryType) {
                return category;
            }
        }
        return null;
    }

    /** The category with this id; null if none. */
    public Category findCategoryById(String categoryId) {
        if (categoryId == null) {
            return null;
        }
        for (Category category : getCategories()) {
            if (categoryId.equals(category.getId())) {
                return category;
            }
        }
        return null;
    }

    /** All categories of this type, in order. */
    public ArrayList<Category> getCategoriesByType(int categoryType) {
        ArrayList<Category> result = new ArrayList<>();
        for (Category category : getCategories()) {
            if (category.getType() == categoryType) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * The categories of this type; with onlyWritable, only those the user may publish in
     * (interactive and open to creation).
     */
    public ArrayList<Category> getCreateCategoriesByType(int categoryType, boolean onlyWritable) {
        ArrayList<Category> result = new ArrayList<>();
        for (Category category : getCategoriesByType(categoryType)) {
            if (!onlyWritable || (category.isInteractiveEnabled() && category.isCreateEnabled())) {
                result.add(category);
            }
        }
        return result;
    }

    /** True when the area has a chat category (type 8). */
    public boolean hasChat() {
        return findCategoryByType(TYPE_CHAT) != null;
    }

    /** True when the area has a wall, that is a group category (type 13) gathering wall categories. */
    public boolean hasWall() {
        return findCategoryByType(TYPE_WALL_GROUP) != null;
    }

    /** The categories of the wall: those whose parent is a group category (type 13) of this area. */
    public ArrayList<Category> getCategoriesWall() {
        ArrayList<Category> result = new ArrayList<>();
        for (Category category : getCategories()) {
            Category parent = findCategoryById(category.getParentId());
            if (parent != null && parent != category && parent.getType() == TYPE_WALL_GROUP) {
                result.add(category);
            }
        }
        return result;
    }

    /** True when the user may publish in at least one wall category. */
    public boolean containsCategoryWrite() {
        for (Category category : getCategoriesWall()) {
            if (category.isInteractiveEnabled() && category.isCreateEnabled()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The categories shown as tabs: those without a parent category in this area (sub-categories
     * stay grouped under their parent); a restricted session gets no chat tab.
     */
    public ArrayList<Category> groupingCategories(boolean restricted) {
        ArrayList<Category> result = new ArrayList<>();
        for (Category category : getCategories()) {
            Category parent = findCategoryById(category.getParentId());
            boolean grouped = parent != null && parent != category;
            if (!grouped && !(restricted && category.getType() == TYPE_CHAT)) {
                result.add(category);
            }
        }
        return result;
    }

    /**
     * Tab position of the first category of this type among groupingCategories; unrestricted is
     * true for a full session. 0 when the area has no such tab.
     */
    public int getCategoryPosition(int categoryType, boolean unrestricted) {
        ArrayList<Category> tabs = groupingCategories(!unrestricted);
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getType() == categoryType) {
                return i;
            }
        }
        return 0;
    }
}
