package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;

/** An expense of the user: amount, category, cost centre, attachments, state and history. */
public class Expense implements Serializable {

    /** The cost centre an expense is charged to. */
    public static class Costcenter implements Serializable {

        @SerializedName("code")
        private String code;

        public String getCode() {
            return code;
        }
    }

    @SerializedName("id")
    private String id;

    @SerializedName("date")
    private String date;

    @SerializedName("total_currency")
    private double totalCurrency;

    /** Mapped by Gson from the ISO 4217 code. */
    @SerializedName("currency")
    private Currency currency;

    /** State of the expense; the app builds colour and text keys from it. */
    @SerializedName("status")
    private int status;

    @SerializedName("category")
    private Category category;

    @SerializedName("costcenter")
    private Costcenter costcenter;

    @SerializedName("user")
    private UserChat user;

    /** The settlement the expense belongs to; null while it is in none. */
    @SerializedName("settlement")
    private Settlement settlement;

    @SerializedName("settlement_manager")
    private int settlementManager;

    /** Names of the actions the user may take on the expense. */
    @SerializedName("actions")
    private ArrayList<String> actions;

    @SerializedName("images")
    private ArrayList<ImageSize> images;

    @SerializedName("documents")
    private ArrayList<DocumentExpense> documents;

    @SerializedName("change_logs")
    private ArrayList<ChangeLog> changeLogs;

    /** Ticked in a list on the device; never sent or read as JSON. */
    private transient boolean check;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public double getTotalCurrency() {
        return totalCurrency;
    }

    public Currency getCurrency() {
        return currency;
    }

    public int getStatus() {
        return status;
    }

    public Category getCategory() {
        return category;
    }

    public Costcenter getCostcenter() {
        return costcenter;
    }

    public UserChat getUser() {
        return user;
    }

    public Settlement getSettlement() {
        return settlement;
    }

    public boolean isSettlementManager() {
        return settlementManager == 1;
    }

    public ArrayList<String> getActions() {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }

    public ArrayList<ImageSize> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public ArrayList<DocumentExpense> getDocuments() {
        if (documents == null) {
            documents = new ArrayList<>();
        }
        return documents;
    }

    public ArrayList<ChangeLog> getChangeLogs() {
        if (changeLogs == null) {
            changeLogs = new ArrayList<>();
        }
        return changeLogs;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
