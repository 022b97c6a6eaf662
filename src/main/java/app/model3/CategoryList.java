package app.model3;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Category;

import java.util.ArrayList;

/**
 * Categories offered for a company, cached and refreshed by the categories screen.
 */
public class CategoryList {

    @SerializedName("categories")
    private ArrayList<Category> categories;

    public CategoryList() {
        categories = new ArrayList<>();
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<Category> getCategories() {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        return categories;
    }
}
