package com.valtevel.woworker.beans;

import api.parser.DateUtils;
import app.data.ServiceResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/** The full evaluation of a user in a period. */
public class UserPeriodComplete extends ServiceResponse {

    @SerializedName("id")
    private int id;

    @SerializedName("state")
    private int state;

    @SerializedName("period_status")
    private int status;

    /** Start of the result phase, in the API format. */
    @SerializedName("date_start_result")
    private String dateStartResult;

    /** End of the result phase, in the API format. */
    @SerializedName("date_finish_result")
    private String dateFinishResult;

    @SerializedName("help_document_url")
    private String helpDocumentUrl;

    @SerializedName("evaluated_name")
    private String evaluatedName;

    @SerializedName("evaluator_comment")
    private String evaluatorComment;

    @SerializedName("evaluator_notes")
    private String evaluatorNotes;

    @SerializedName("blocks")
    private ArrayList<PeriodBlock> blocks;

    public UserPeriodComplete() {
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }

    public int getStatus() {
        return status;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }

    public String getEvaluatedName() {
        return evaluatedName;
    }

    public String getEvaluatorComment() {
        return evaluatorComment;
    }

    public String getEvaluatorNotes() {
        return evaluatorNotes;
    }

    /** The blocks of questions of the period, in their order. */
    public ArrayList<PeriodBlock> getBlocks() {
        if (blocks == null) {
            blocks = new ArrayList<>();
        }
        return blocks;
    }

    /** Start of the result phase, or null when absent or unreadable. */
    public Date getDateStartResultDate() {
        return dateStartResult == null || dateStartResult.isEmpty() ? null : DateUtils.parseDate(dateStartResult);
    }

    /** End of the result phase, or null when absent or unreadable. */
    public Date getDateFinishResultDate() {
        return dateFinishResult == null || dateFinishResult.isEmpty() ? null : DateUtils.parseDate(dateFinishResult);
    }
}
