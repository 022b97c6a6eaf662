/*
 * Holds a catalog product as Gson maps it. Its fields are a numeric id, title, description,
 * instructions, an image, a coin price, a status code, a date kept as raw text and its category.
 * Every field has only a getter, so an instance is read-only after parsing. Missing numbers read
 * as 0 and missing texts or objects as null.
 */
package com.valtevel.woworker.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A product of the coin catalog, or a product the user bought. */
public class ProductCatalog implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("instructions")
    private String instructions;

    @SerializedName("image")
    private String image;

    /** Price in coins. */
    @SerializedName("value")
    private int value;

    @SerializedName("status")
    private int status;

    @SerializedName("date")
    private String date;

    @SerializedName("product_catalog_category")
    private ProductCatalogCategory productCatalogCategory;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getImage() {
        return image;
    }

    public int getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    /**
     * Null when the JSON has no product_catalog_category object, so callers must check it before
     * reading its name or image.
     */
    public ProductCatalogCategory getProductCatalogCategory() {
        return productCatalogCategory;
    }
}
