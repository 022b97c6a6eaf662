/*
 * Declares the Retrofit contract for the "/api/survey/" endpoints; each method posts a
 * caller-built body and returns the reply as a String.
 */
package app.api2;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Call;

import okhttp3.RequestBody;

public interface SurveyApi {

    @POST("/api/survey/start_survey")
    Call<String> startSurvey(@Body RequestBody body);

    @POST("/api/survey/survey_list")
    Call<String> surveyList(@Body RequestBody body);

    @POST("/api/survey/add_survey")
    Call<String> addSurvey(@Body RequestBody body);

    @POST("/api/survey/advanced_survey")
    Call<String> advancedSurvey(@Body RequestBody body);

}
