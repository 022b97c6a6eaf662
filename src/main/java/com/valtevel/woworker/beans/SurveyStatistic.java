package com.valtevel.woworker.beans;

import java.io.Serializable;

/** A statistic block of a survey. */
public class SurveyStatistic implements Serializable {
}
