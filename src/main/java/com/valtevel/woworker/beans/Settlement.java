/*
 * Holds an expense settlement as Gson reads it. It has an id, a name, the owning Coworker and a
 * status code. Its period is given as two raw date strings, and it counts approved, rejected and
 * pending expenses. It also holds lists of totals, banners and action names. The name is the only
 * field with a setter. The three list getters create and keep an empty list when their key is
 * missing, so they never return null and additions to a returned list stay on the settlement.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** An expense settlement: its period, user, status and totals. */
public class Settlement implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("user")
    private Coworker user;

    /**
     * Kept as a raw integer code; 0 when the key is missing.
     */
    @SerializedName("status")
    private int status;

    @SerializedName("date_from")
    private String dateFrom;

    @SerializedName("date_to")
    private String dateTo;

    @SerializedName("approved_expenses_count")
    private int approvedExpensesCount;

    @SerializedName("rejected_expenses_count")
    private int rejectedExpensesCount;

    @SerializedName("pending_expenses_count")
    private int pendingExpensesCount;

    @SerializedName("total")
    private ArrayList<Amounts> total;

    @SerializedName("banners")
    private ArrayList<BannerExpense> banners;

    @SerializedName("actions")
    private ArrayList<String> actions;

    /**
     * Explicit no-argument constructor; it leaves every field at its default until Gson or the
     * setter fills it.
     */
    public Settlement() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Coworker getUser() {
        return user;
    }

    public int getStatus() {
        return status;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public int getApprovedExpensesCount() {
        return approvedExpensesCount;
    }

    public int getRejectedExpensesCount() {
        return rejectedExpensesCount;
    }

    public int getPendingExpensesCount() {
        return pendingExpensesCount;
    }

    public ArrayList<Amounts> getTotal() {
        if (total == null) {
            total = new ArrayList<>();
        }
        return total;
    }

    public ArrayList<BannerExpense> getBanners() {
        if (banners == null) {
            banners = new ArrayList<>();
        }
        return banners;
    }

    public ArrayList<String> getActions() {
        if (actions == null) {
            actions = new ArrayList<>();
        }
        return actions;
    }
}
