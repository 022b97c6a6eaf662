package com.valtevel.woworker.beans;

import java.io.Serializable;

/** One answer of a survey form, handed to the presenter that saves the answers. */
public class Answer implements Serializable {
}
