package app.model3;

import com.google.gson.annotations.SerializedName;

/**
 * Title and description of a role, cached per role and user.
 */
public class RoleInfo {

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
