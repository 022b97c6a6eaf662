/*
 * Plain holder set field by field. It carries one period's start and end date as text, with the
 * colour and text shown for that period.
 */
package com.valtevel.woworker.beans;

import java.io.Serializable;

/** A period of consecutive days away, shown in the comparative dialog. */
public class ComparativeRequest implements Serializable {

    private String color;
    /**
     * Both dates are kept as the given text, unparsed, so their format is whatever the caller
     * supplies.
     */
    private String startRequestDate;
    private String endRequestDate;
    private String info;

    public ComparativeRequest() {
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getStartRequestDate() {
        return startRequestDate;
    }

    public void setStartRequestDate(String startRequestDate) {
        this.startRequestDate = startRequestDate;
    }

    public String getEndRequestDate() {
        return endRequestDate;
    }

    public void setEndRequestDate(String endRequestDate) {
        this.endRequestDate = endRequestDate;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
