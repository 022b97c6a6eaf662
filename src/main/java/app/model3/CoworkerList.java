package app.model3;

import com.valtevel.woworker.beans.Coworker;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean class to map the response when a coworker list is requested from the
 * remote service
 */
public class CoworkerList extends ServiceResponse {

    /**
     * Package-private field.
     */
    @SerializedName("coworkers")
    ArrayList<Coworker> coworkers = new ArrayList<>();

    /**
     * Method to get the coworkers array list
     *
     * @return coworkers list
     */
    public ArrayList<Coworker> getCoworkers() {
        // No null guard, so this returns null if the field was set to null.
        return coworkers;
    }
}
