package com.valtevel.woworker.beans;

import java.io.Serializable;

/** Group header of the evaluations list: the evaluation's title and help document. */
public class EvaluationHeader implements Serializable {

    private final String title;
    private final String helpDocumentUrl;

    public EvaluationHeader(String title, String helpDocumentUrl) {
        this.title = title;
        this.helpDocumentUrl = helpDocumentUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getHelpDocumentUrl() {
        return helpDocumentUrl;
    }
}
