package com.valtevel.woworker.beans;

/** The mood block of the home data. */
public class Mood {
}
