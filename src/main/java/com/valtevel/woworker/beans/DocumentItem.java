package com.valtevel.woworker.beans;

import java.io.Serializable;

/** A document attached to a post being published. */
public class DocumentItem implements Serializable {
}
