/*
 * Holds a catalog category's name and image as Gson reads them; both are null when their keys are
 * missing.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A category of the product catalog. */
public class ProductCatalogCategory implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
