package com.valtevel.woworker.beans;

import java.io.Serializable;

/** An entry of the share/destination picker: a header name, or an area with or without a category. */
public class Destination implements Serializable {

    /** Text of a header row; null for area and category rows. */
    private String name;
    private CompanyArea companyArea;
    private Category category;

    public Destination() {
    }

    public Destination(String name) {
        this.name = name;
    }

    public Destination(CompanyArea companyArea) {
        this.companyArea = companyArea;
    }

    public Destination(Category category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public CompanyArea getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(CompanyArea companyArea) {
        this.companyArea = companyArea;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
