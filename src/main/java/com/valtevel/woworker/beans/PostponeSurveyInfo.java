package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

/** How often and until when the user postponed a survey. */
public class PostponeSurveyInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("count_postpone")
    private int countPostpone;

    /** Time in milliseconds until which the survey is postponed. */
    @SerializedName("postpone_time")
    private long postponeTime;

    /**
     * @param id            the survey's id.
     * @param countPostpone how many times the user has postponed it.
     * @param postponeTime  time in milliseconds until which it is postponed.
     */
    public PostponeSurveyInfo(String id, int countPostpone, long postponeTime) {
        this.id = id;
        this.countPostpone = countPostpone;
        this.postponeTime = postponeTime;
    }

    public String getId() {
        return id;
    }

    public int getCountPostpone() {
        return countPostpone;
    }

    /** True once the postponement has run out at the given time (in milliseconds). */
    public boolean timePostponeFinish(long now) {
        return now >= postponeTime;
    }
}
