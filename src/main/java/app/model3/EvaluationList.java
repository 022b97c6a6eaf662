package app.model3;

import com.valtevel.woworker.beans.Evaluation;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;

/**
 * Bean class to process the response when list the evaluations lists
 */
public class EvaluationList extends ServiceResponse {

    @SerializedName("evaluations")
    private ArrayList<Evaluation> evaluations = new ArrayList<>();

    /**
     * Method to get the evaluation list
     *
     * @return the evaluation list
     */
    public ArrayList<Evaluation> getEvaluations() {
        // A null list is replaced by an empty one and stored, so callers never receive null.
        if (evaluations == null) {
            evaluations = new ArrayList<>();
        }
        return evaluations;
    }
}
