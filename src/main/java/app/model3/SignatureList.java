package app.model3;

import com.valtevel.woworker.beans.Signature;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Model class to map the signature list
 */
public class SignatureList extends ServiceResponse {

    @SerializedName("signatures")
    private ArrayList<Signature> signatures = new ArrayList<>();

    /**
     * Method to get the signature list
     *
     * @return the signature list
     */
    public ArrayList<Signature> getSignatures() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if (signatures == null) {
            signatures = new ArrayList<>();
        }
        return signatures;
    }
}
