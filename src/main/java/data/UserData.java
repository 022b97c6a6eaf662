package data;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user whose personal information is shown; travels to the information screen in an Intent.
 */
public class UserData implements Serializable {

    @SerializedName("id")
    private String id;

    /** Every information entry of the user. */
    @SerializedName("infos")
    private ArrayList<UserInfo> infos;

    /** The entries chosen for display, handed on to the log screen. */
    @SerializedName("selected_infos")
    private ArrayList<UserInfo> selectedInfos;

    public String getId() {
        return id;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<UserInfo> getInfos() {
        if (infos == null) {
            infos = new ArrayList<>();
        }
        return infos;
    }

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<UserInfo> getSelectedInfos() {
        if (selectedInfos == null) {
            selectedInfos = new ArrayList<>();
        }
        return selectedInfos;
    }
}
