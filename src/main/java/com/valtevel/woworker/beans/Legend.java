package com.valtevel.woworker.beans;

/**
 * A legend entry of a comparative report: a colour (the key) and what it stands for (the value),
 * as the colour legend dialog shows them.
 */
public class Legend extends BaseData {

    public Legend(String key, String value) {
        super(key, value);
    }
}
