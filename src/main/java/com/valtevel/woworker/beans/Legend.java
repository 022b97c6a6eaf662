package com.valtevel.woworker.beans;

/** A legend entry of a comparative report. */
public class Legend {
}
