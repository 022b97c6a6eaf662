/*
 * Holds one evaluation period as Gson reads it: id, title, a count of unfinished evaluations, two
 * date ranges (one for objectives, one for results), a state code and a report link. Every field
 * is only read through a getter and returned as stored, with dates as raw strings and the state as
 * an unconverted int.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An evaluation period. */
public class Period implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    /**
     * Zero both when the server sends 0 and when the key is missing, since int fields default to
     * 0.
     */
    @SerializedName("unfinished_evaluations")
    private int unfinishedEvaluations;

    @SerializedName("date_start_objectives")
    private String dateStartObjectives;

    @SerializedName("date_finish_objectives")
    private String dateFinishObjectives;

    @SerializedName("date_start_result")
    private String dateStartResult;

    @SerializedName("date_finish_result")
    private String dateFinishResult;

    /**
     * Returned unconverted by getState; 0 when the key is missing.
     */
    @SerializedName("state")
    private int state;

    /**
     * Null when the key is absent from the JSON.
     */
    @SerializedName("report_url")
    private String reportUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getUnfinishedEvaluations() {
        return unfinishedEvaluations;
    }

    public String getDateStartObjectives() {
        return dateStartObjectives;
    }

    public String getDateFinishObjectives() {
        return dateFinishObjectives;
    }

    public String getDateStartResult() {
        return dateStartResult;
    }

    public String getDateFinishResult() {
        return dateFinishResult;
    }

    public int getState() {
        return state;
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
