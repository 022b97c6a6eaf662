package com.valtevel.woworker.beans;

import java.io.Serializable;

/** A user mentioned in a post, comment or chat message. */
public class Mention implements Serializable {
}
