package com.valtevel.woworker.beans;

/** A statistic block of a survey. */
public class SurveyStatistic {
}
