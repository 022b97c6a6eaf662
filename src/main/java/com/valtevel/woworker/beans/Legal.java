package com.valtevel.woworker.beans;

import java.io.Serializable;

/** A legal text the user has to read or accept. */
public class Legal implements Serializable {
}
