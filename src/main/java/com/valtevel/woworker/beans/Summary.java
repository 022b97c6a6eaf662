package com.valtevel.woworker.beans;

/** The summary block of the home data. */
public class Summary {
}
