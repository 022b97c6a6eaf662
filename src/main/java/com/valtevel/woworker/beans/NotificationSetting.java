/*
 * Holds the notification preferences of one area as Gson reads them: a general option, a list of
 * per-type options of the same NotificationType class, two date ranges (the user's own and the
 * organization's) and an organization type and message. Values are only read through getters; the
 * one way to change anything after reading is the mutable list that getTypes returns.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The notification settings of one area. */
public class NotificationSetting implements Serializable {

    @SerializedName("area_id")
    private String areaId;

    @SerializedName("area_name")
    private String areaName;

    @SerializedName("types")
    private ArrayList<NotificationType> types;

    /**
     * Separate from types though of the same class; getTypes returns only the types list, never
     * this option.
     */
    @SerializedName("general_option")
    private NotificationType generalOption;

    /**
     * Dates here are raw strings with no parsing, so their format is whatever the JSON holds.
     */
    @SerializedName("date_from")
    private String dateFrom;

    @SerializedName("date_to")
    private String dateTo;

    @SerializedName("organization_date_from")
    private String organizationDateFrom;

    @SerializedName("organization_date_to")
    private String organizationDateTo;

    /**
     * Returned as the raw int; 0 when the key is missing.
     */
    @SerializedName("organization_type")
    private int organizationType;

    @SerializedName("organization_msg")
    private String organizationMsg;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Stores an empty list when the key was absent, so edits through the returned list persist and
     * callers never meet null.
     */
    public ArrayList<NotificationType> getTypes() {
        if (types == null) {
            types = new ArrayList<>();
        }
        return types;
    }

    public NotificationType getGeneralOption() {
        return generalOption;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getOrganizationDateFrom() {
        return organizationDateFrom;
    }

    public String getOrganizationDateTo() {
        return organizationDateTo;
    }

    public int getOrganizationType() {
        return organizationType;
    }

    public String getOrganizationMsg() {
        return organizationMsg;
    }
}
