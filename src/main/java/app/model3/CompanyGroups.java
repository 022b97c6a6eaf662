/*
 * Wraps the list of company areas from a groups reply, lets callers add and remove areas by id,
 * and derives a map from category id to category. The map walks the groups and, for areas that
 * list no categories of their own, searches their sub-areas recursively.
 */
package app.model3;

import app.data.ServiceResponse;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class CompanyGroups extends ServiceResponse {

    /**
     *  Service response properties
     */

    @SerializedName("groups") ArrayList<CompanyArea> groups;

    /**
     *  Constructor
     */

    public CompanyGroups() {
        groups = new ArrayList<>();
    }

    /**
     *  Utils
     */

    private HashMap<String, Category> buildCategoryMap(ArrayList<CompanyArea> sources) {
        HashMap<String, Category> categories = new HashMap<>();
        for(CompanyArea value : sources) {
            // An area with categories contributes them directly; one with none is searched through
            // getAreas() instead, to any depth.
            if(value.getCategories().size() > 0) {
                for(Category category : value.getCategories()) {
                    // Among directly listed categories, the first one seen for an id is kept.
                    if(!categories.containsKey(category.getId())) {
                        categories.put(category.getId(), category);
                    }
                }
            } else {
                // putAll replaces any entry already in the map with the same id, so a category
                // found in sub-areas overrides one added earlier.
                categories.putAll(buildCategoryMap(value.getAreas()));
            }
        }
        return categories;
    }

    /**
     *  Getters and setters
     */

    public ArrayList<CompanyArea> getGroups() {
        if(groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public void removeGroup(CompanyArea companyArea) {
        boolean found = false;
        // Only the first group with a matching id is removed; the argument's getId() must be
        // non-null, since equals is called on it.
        for(int i = 0; i < groups.size() && !found; i++) {
            CompanyArea target = groups.get(i);
            if(companyArea.getId().equals(target.getId())) {
                groups.remove(i);
                found = true;
            }
        }
    }

    public void addGroup(CompanyArea companyArea) {
        groups.add(companyArea);
    }

    /**
     *  Builds a map of categories by id, looking into sub-areas of groups without categories
     */
    public HashMap<String, Category> getCategoryMap() {
        return buildCategoryMap(groups);
    }

    public void setGroups(ArrayList<CompanyArea> groups) {
        this.groups = groups;
    }
}
