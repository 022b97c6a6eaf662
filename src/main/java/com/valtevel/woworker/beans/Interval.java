package com.valtevel.woworker.beans;

/** A working-hours interval of the user, as listed by the intervals service. */
public class Interval {
}
