package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The surveys the user postponed, with look-up and removal by survey id. */
public class PostponeSurvey {

    @SerializedName("list")
    private ArrayList<PostponeSurveyInfo> list;

    public PostponeSurvey(ArrayList<PostponeSurveyInfo> list) {
        this.list = list;
    }

    public ArrayList<PostponeSurveyInfo> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /** The entry of the survey with this id, or null. */
    public PostponeSurveyInfo searchInfoSurveyById(String id) {
        for (PostponeSurveyInfo info : getList()) {
            if (info.getId() != null && info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }

    /** Removes the entry of the survey with this id; true when one was removed. */
    public boolean removeInfoSurveyById(String id) {
        PostponeSurveyInfo info = searchInfoSurveyById(id);
        return info != null && getList().remove(info);
    }
}
