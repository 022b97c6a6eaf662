package com.valtevel.woworker.beans;

import java.io.Serializable;

/** The summary block of the home data. */
public class Summary implements Serializable {
}
