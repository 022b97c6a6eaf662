/*
 * Gson-mapped display settings of the company coin: singular and plural names, an icon reference
 * and a help text, all plain strings.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The company's coin: its names, icon and help text. */
public class Coin implements Serializable {

    @SerializedName("coin_name")
    private String coinName;

    @SerializedName("coin_name_plural")
    private String coinNamePlural;

    @SerializedName("coin_icon")
    private String coinIcon;

    @SerializedName("coin_info_text")
    private String coinInfoText;

    /**
     * Explicit no-argument constructor, which Gson calls before filling the fields by reflection.
     */
    public Coin() {
    }

    public String getCoinName() {
        return coinName;
    }

    /**
     * Plural form, used when showing counts other than one.
     */
    public String getCoinNamePlural() {
        return coinNamePlural;
    }

    public String getCoinIcon() {
        return coinIcon;
    }

    public String getCoinInfoText() {
        return coinInfoText;
    }
}
