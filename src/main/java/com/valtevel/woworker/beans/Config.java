/*
 * Gson fills the integer flags from their JSON keys, and a missing key leaves a flag at 0. Each
 * is-getter reports true only when its flag is exactly 1, so 0, 2 or an absent key all read as
 * false. Some flags also have setters, which let the app override them after loading. getListTabs
 * replaces a missing tab list with an empty one it keeps. changesDecoration compares the stored
 * decoration with another one field by field.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The features enabled for the user's session, its menu tabs and decoration. */
public class Config implements Serializable {

    @SerializedName("alerts_enabled")
    private int alertsEnabled;

    @SerializedName("profile_enabled")
    private int profileEnabled;

    @SerializedName("interactive_enabled")
    private int interactiveEnabled;

    @SerializedName("skills_enabled")
    private int skillsEnabled;

    @SerializedName("assign_skills_enabled")
    private int assignSkillsEnabled;

    @SerializedName("chat_enabled")
    private int chatEnabled;

    @SerializedName("personal_group_enabled")
    private int personalGroupEnabled;

    @SerializedName("personal_wall_enabled")
    private int personalWallEnabled;

    @SerializedName("create_personal_group_enabled")
    private int createPersonalGroupEnabled;

    @SerializedName("create_private_personal_group_enabled")
    private int createPrivatePersonalGroupEnabled;

    @SerializedName("working_hours_enabled")
    private int workingHoursEnabled;

    /** Kind of main menu the app opens with. */
    @SerializedName("menu_type")
    private int menuType;

    /** 1 while the platform is in maintenance; modeMsg explains it. */
    @SerializedName("mode")
    private int mode;

    /**
     * Text shown for the maintenance mode; Gson leaves it null when the key is missing.
     */
    @SerializedName("mode_msg")
    private String modeMsg;

    /**
     * Returned as given by getQuarantined, with no mapping to a boolean, unlike the feature flags.
     */
    @SerializedName("quarantined")
    private int quarantined;

    /**
     * Tabs of the main menu; null after parsing when the key is absent, which getListTabs turns
     * into a kept empty list.
     */
    @SerializedName("list_tabs")
    private ArrayList<TabMain> listTabs;

    @SerializedName("decoration")
    private Decoration decoration;

    public Config() {
    }

    public ArrayList<TabMain> getListTabs() {
        if (listTabs == null) {
            listTabs = new ArrayList<>();
        }
        return listTabs;
    }

    public Decoration getDecoration() {
        return decoration;
    }

    /**
     * True when the other decoration differs from this one in any image or the splash duration,
     * or when only one of the two is null.
     */
    public boolean changesDecoration(Decoration other) {
        // When exactly one side is null the result is true, and when both are null it is false,
        // because != compares the references.
        if (decoration == null || other == null) {
            return decoration != other;
        }
        // Compares the background, splash and menu image texts through the null-aware same, and
        // the splash duration with !=. For example, equal images with durations 2 and 3 give true.
        return !same(decoration.getBackgroundApp(), other.getBackgroundApp())
                || !same(decoration.getSplashApp(), other.getSplashApp())
                || decoration.getSplashAppDuration() != other.getSplashAppDuration()
                || !same(decoration.getMenuApp(), other.getMenuApp());
    }

    /**
     * Null-aware equality: two nulls match, a null and a text do not, and otherwise String.equals
     * decides.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public int getMenuType() {
        return menuType;
    }

    public int getMode() {
        return mode;
    }

    public String getModeMsg() {
        return modeMsg;
    }

    public int getQuarantined() {
        return quarantined;
    }

    public boolean isProfileEnabled() {
        return profileEnabled == 1;
    }

    public boolean isInteractiveEnabled() {
        return interactiveEnabled == 1;
    }

    public boolean isSkillsEnabled() {
        return skillsEnabled == 1;
    }

    public boolean isAssignSkillsEnabled() {
        return assignSkillsEnabled == 1;
    }

    public boolean isChatEnabled() {
        return chatEnabled == 1;
    }

    public boolean isPersonalGroupEnabled() {
        return personalGroupEnabled == 1;
    }

    public boolean isPersonalWallEnabled() {
        return personalWallEnabled == 1;
    }

    public boolean isCreatePersonalGroupEnabled() {
        return createPersonalGroupEnabled == 1;
    }

    public boolean isCreatePrivatePersonalGroupEnabled() {
        return createPrivatePersonalGroupEnabled == 1;
    }

    public boolean isWorkingHoursEnabled() {
        return workingHoursEnabled == 1;
    }

    /**
     * Setters store raw ints; calling one with 2 makes the matching is-getter report false, since
     * only 1 counts as on.
     */
    public void setAlertsEnabled(int alertsEnabled) {
        this.alertsEnabled = alertsEnabled;
    }

    public void setProfileEnabled(int profileEnabled) {
        this.profileEnabled = profileEnabled;
    }

    public void setInteractiveEnabled(int interactiveEnabled) {
        this.interactiveEnabled = interactiveEnabled;
    }

    public void setSkillsEnabled(int skillsEnabled) {
        this.skillsEnabled = skillsEnabled;
    }

    public void setAssignSkillsEnabled(int assignSkillsEnabled) {
        this.assignSkillsEnabled = assignSkillsEnabled;
    }

    public void setChatEnabled(int chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public void setPersonalGroupEnabled(int personalGroupEnabled) {
        this.personalGroupEnabled = personalGroupEnabled;
    }

    public void setPersonalWallEnabled(int personalWallEnabled) {
        this.personalWallEnabled = personalWallEnabled;
    }
}
