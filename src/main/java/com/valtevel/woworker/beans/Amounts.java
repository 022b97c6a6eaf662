package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Currency;

/** Total amount of a settlement in one currency. */
public class Amounts implements Serializable {

    @SerializedName("total_currency")
    private double totalCurrency;

    /** Mapped by Gson from the ISO 4217 code. */
    @SerializedName("currency")
    private Currency currency;

    public double getTotalCurrency() {
        return totalCurrency;
    }

    public Currency getCurrency() {
        return currency;
    }
}
