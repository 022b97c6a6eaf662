package app.model3;

import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Competence;
import com.valtevel.woworker.beans.ProfileCard;
import com.valtevel.woworker.beans.Skill;
import com.valtevel.woworker.beans.UserInfo;

import java.util.ArrayList;

/**
 * A user's profile as another user sees it; ProfileParser.parseUserData fills its status and
 * message. Flags arrive as ints where 1 means true.
 */
public class UserData extends ServiceResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("surname")
    private String surname;

    /** Last name as the profile card shows it. */
    @SerializedName("last_name")
    private String lastName;

    /** Text or media address of the user's wall post header. */
    @SerializedName("content")
    private String content;

    /** Detail text handed to the option detail screen. */
    @SerializedName("detail")
    private String detail;

    @SerializedName("url")
    private String url;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("photo_url")
    private String photoUrl;

    /** Company logo shown on the profile cards. */
    @SerializedName("logo_url")
    private String logoUrl;

    /** The info entry whose value holds a date; null when absent. */
    @SerializedName("info")
    private UserInfo info;

    /** 0 when chatting with this user is possible. */
    @SerializedName("chat_status")
    private int chatStatus;

    /** 0 is the only state that shows the user's content. */
    @SerializedName("state")
    private int state;

    /** Availability type; 0 hides the indicator. */
    @SerializedName("user_availability")
    private int userAvailability;

    @SerializedName("posts_count")
    private int postsCount;

    @SerializedName("followers_count")
    private int followersCount;

    @SerializedName("cards")
    private ArrayList<ProfileCard> cards;

    @SerializedName("skills")
    private ArrayList<Skill> skills;

    @SerializedName("competences")
    private ArrayList<Competence> competences;

    @SerializedName("groups")
    private ArrayList<CompanyArea> groups;

    @SerializedName("group_names")
    private ArrayList<String> groupNames;

    @SerializedName("user_infos")
    private ArrayList<UserInfo> userInfos;

    /** The entries chosen for display, handed on to the log screen. */
    @SerializedName("selected_infos")
    private ArrayList<UserInfo> selectedInfos;

    @SerializedName("active")
    private int active;

    @SerializedName("restricted")
    private int restricted;

    @SerializedName("editable")
    private int editable;

    @SerializedName("can_edit")
    private int canEdit;

    @SerializedName("can_contact")
    private int canContact;

    @SerializedName("followed")
    private int followed;

    /** Whether this user blocked the other one, rather than being blocked. */
    @SerializedName("blocked_by_me")
    private int blockedByMe;

    @SerializedName("chat_read_only")
    private int chatReadOnly;

    @SerializedName("signature_enabled")
    private int signatureEnabled;

    /** Whether the wall shows the extra section button. */
    @SerializedName("extra_section")
    private int extraSection;

    /** Whether the user has set a signature PIN. */
    @SerializedName("pin_set")
    private int pinSet;

    public UserData() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getLastName() {
        return lastName;
    }

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public UserInfo getInfo() {
        return info;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public int getState() {
        return state;
    }

    public int getUserAvailability() {
        return userAvailability;
    }

    public int getPostsCount() {
        return postsCount;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<ProfileCard> getCards() {
        if (cards == null) {
            cards = new ArrayList<>();
        }
        return cards;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<Skill> getSkills() {
        if (skills == null) {
            skills = new ArrayList<>();
        }
        return skills;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<Competence> getCompetences() {
        if (competences == null) {
            competences = new ArrayList<>();
        }
        return competences;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<CompanyArea> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<String> getGroupNames() {
        if (groupNames == null) {
            groupNames = new ArrayList<>();
        }
        return groupNames;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<UserInfo> getUserInfos() {
        if (userInfos == null) {
            userInfos = new ArrayList<>();
        }
        return userInfos;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<UserInfo> getSelectedInfos() {
        if (selectedInfos == null) {
            selectedInfos = new ArrayList<>();
        }
        return selectedInfos;
    }

    /** True when the profile carries at least one info entry. */
    public boolean hasUserInfos() {
        return !getUserInfos().isEmpty();
    }

    public boolean isActive() {
        return active == 1;
    }

    public boolean isRestricted() {
        return restricted == 1;
    }

    public boolean isEditable() {
        return editable == 1;
    }

    public boolean canEdit() {
        return canEdit == 1;
    }

    public boolean canContact() {
        return canContact == 1;
    }

    public boolean isFollowed() {
        return followed == 1;
    }

    public boolean isBlockedByMe() {
        return blockedByMe == 1;
    }

    public boolean isChatReadOnly() {
        return chatReadOnly == 1;
    }

    public boolean isSignatureEnabled() {
        return signatureEnabled == 1;
    }

    public boolean hasExtraSection() {
        return extraSection == 1;
    }

    public boolean isPinSet() {
        return pinSet == 1;
    }

    /** Stores the PIN flag as the service sends it: 1 once a PIN is set. */
    public void setPinSet(int pinSet) {
        this.pinSet = pinSet;
    }
}
