/*
 * Carries the possible targets of a process action as Gson reads them: a name, a ticket guid and
 * category id, a url, a survey id and a post id. Which of these are set depends on the action;
 * absent keys read as null. The open_detail integer is exposed only as a boolean.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The target of a process action: a ticket, survey, post or url. */
public class ProcessActionDetail implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("ticket_guid")
    private String ticketGuid;

    @SerializedName("ticket_category_id")
    private String ticketCategoryId;

    @SerializedName("url")
    private String url;

    @SerializedName("survey_id")
    private String surveyId;

    @SerializedName("post_id")
    private String postId;

    /** 1 when the action opens the detail screen. */
    @SerializedName("open_detail")
    private int openDetail;

    public String getName() {
        return name;
    }

    public String getTicketGuid() {
        return ticketGuid;
    }

    public String getTicketCategoryId() {
        return ticketCategoryId;
    }

    public String getUrl() {
        return url;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Only the value 1 counts as true; 0, a missing key or any other number gives false.
     */
    public boolean openDetail() {
        return openDetail == 1;
    }
}
