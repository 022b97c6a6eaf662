/*
 * Gson-mapped calendar entry that carries both a single date and a start/end range, with a status,
 * a reviewer, a colour and an optional ticket. The int flags are exposed as booleans that are true
 * only for the value 1, so 0, -1 or any other number reads as false.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A calendar entry: a company day (holiday, event) or a user's leave request over a date range. */
public class CalendarDay implements Serializable {

    @SerializedName("guid")
    private String guid;

    @SerializedName("id_ticket_category")
    private String idTicketCategory;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("date")
    private String date;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * Kept as an int rather than a boolean; isHalfDay maps it, so a missing key, which defaults to
     * 0, means a full day.
     */
    @SerializedName("half_day")
    private int halfDay;

    /** 1 when the entry is a user's request rather than a company day. */
    @SerializedName("request")
    private int request;

    /**
     * Raw status code, kept apart from the readable statusDesc; this class never converts one into
     * the other.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("status_desc")
    private String statusDesc;

    @SerializedName("info")
    private String info;

    /** Colour of the entry, as Color.parseColor accepts it. */
    @SerializedName("color")
    private String color;

    @SerializedName("comment")
    private String comment;

    @SerializedName("reviser_name")
    private String reviserName;

    /** The ticket behind a request entry. */
    @SerializedName("object")
    private Ticket object;

    public String getGuid() {
        return guid;
    }

    public String getIdTicketCategory() {
        return idTicketCategory;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public boolean isHalfDay() {
        return halfDay == 1;
    }

    public boolean isRequest() {
        return request == 1;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getInfo() {
        return info;
    }

    /**
     * May be null or malformed, and Color.parseColor throws IllegalArgumentException on text it
     * cannot parse.
     */
    public String getColor() {
        return color;
    }

    public String getComment() {
        return comment;
    }

    public String getReviserName() {
        return reviserName;
    }

    /**
     * Null when the reply has no object key, so callers must check before reading the ticket.
     */
    public Ticket getObject() {
        return object;
    }
}
