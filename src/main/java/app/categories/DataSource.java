/*
 * Loads categories for a type and reports later results to the listener.
 */
package app.categories;

import app.model3.CategoryList;

public interface DataSource {
    void setListener(DataCallback listener);
    CategoryList loadData(int type);
}
