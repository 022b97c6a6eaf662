package app.model3;

import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean that's containing a object with a list of areas
 * remote service
 */
public class AreasResponse extends ServiceResponse {

    /**
     * Package-private, so same-package code can bypass the null guard in getAreas.
     */
    @SerializedName("areas")
    ArrayList<CompanyArea> areas = new ArrayList<>();

    /**
     * Method to get the list of areas
     *
     * @return the list of areas
     */
    public ArrayList<CompanyArea> getAreas() {
        // A null list is replaced by an empty stored one, so callers never receive null.
        if (areas == null) {
            areas = new ArrayList<>();
        }
        return areas;
    }

    public void setAreas(ArrayList<CompanyArea> areas) {
        this.areas = areas;
    }
}
