/*
 * Retrofit interface for the evaluation endpoints. Each of its thirteen methods POSTs a
 * RequestBody built by the caller to one path under /api/evaluations/ and returns a Call whose
 * reply arrives as an unparsed String. The interface itself checks nothing and imposes no order on
 * period actions such as send, reject, cancel or finish; callers must sequence them.
 */
package app.api2;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EvaluationsApi {

    @POST("/api/evaluations/user_period")
    Call<String> userPeriod(@Body RequestBody body);

    @POST("/api/evaluations/user_evaluations")
    Call<String> userEvaluations(@Body RequestBody body);

    @POST("/api/evaluations/cancel_period")
    Call<String> cancelPeriod(@Body RequestBody body);

    @POST("/api/evaluations/update_block_responses")
    Call<String> updateBlockResponses(@Body RequestBody body);

    @POST("/api/evaluations/evaluator_evaluations")
    Call<String> evaluatorEvaluations(@Body RequestBody body);

    @POST("/api/evaluations/send_period")
    Call<String> sendPeriod(@Body RequestBody body);

    @POST("/api/evaluations/reviewer_evaluations")
    Call<String> reviewerEvaluations(@Body RequestBody body);

    @POST("/api/evaluations/reject_period")
    Call<String> rejectPeriod(@Body RequestBody body);

    @POST("/api/evaluations/save_evaluator_notes")
    Call<String> saveEvaluatorNotes(@Body RequestBody body);

    @POST("/api/evaluations/finish_period")
    Call<String> finishPeriod(@Body RequestBody body);

    /**
     * The method name differs from its path segment, preview. Retrofit routes by the annotation,
     * so renaming the method leaves the request unchanged.
     */
    @POST("/api/evaluations/preview")
    Call<String> previewEvaluation(@Body RequestBody body);

    @POST("/api/evaluations/update_block_questions")
    Call<String> updateBlockQuestions(@Body RequestBody body);

    @POST("/api/evaluations/period")
    Call<String> period(@Body RequestBody body);
}
