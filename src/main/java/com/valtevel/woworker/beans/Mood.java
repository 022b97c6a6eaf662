package com.valtevel.woworker.beans;

import java.io.Serializable;

/** The mood block of the home data. */
public class Mood implements Serializable {
}
