/*
 * Two static request helpers that follow one pattern: reject an invalid URL at once, build a
 * Retrofit service, post the request body built from the URL asynchronously, then check the HTTP
 * status and parse the string reply. execute loads a wiki section and hands the parsed section,
 * the caller's extras and the raw text to a ResponseCallback. call sends survey answers and hands
 * the parsed base reply to a Callback. Both report every failure through their callback rather
 * than by throwing.
 */
package service;

import android.os.Bundle;
import app.api2.SurveyApi;
import app.api2.WikiApi;
import app.data.ServiceResponse;
import app.model3.RecordSection;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads wiki records (/api/wiki/list) and sends survey answers (/api/survey/add_survey).
 */
public class ServiceClient extends ResponseChecker {

    /**
     * Receives the records of a wiki section; failures go to onFailure.
     */
    public interface ResponseCallback {
        /**
         * The section, the extras given to execute and the raw reply.
         */
        void onResponse(RecordSection section, Bundle extras, String rawResponse);

        /**
         * Any failure of the request.
         */
        void onFailure(HappyException e);
    }

    /**
     * Receives the reply of the answers.
     */
    public interface Callback extends FailureListener {
        /**
         * The reply of the answers.
         */
        void successCall(ServiceResponse response);
    }

    /**
     * Loads the records of a wiki section.
     */
    public static void execute(String url, final Bundle extras, final ResponseCallback callback) {
        // This check runs before any network work, so an invalid URL fails synchronously on the
        // caller's thread with a BadRequestException.
        if (!ApiClient.isValidRequest(true, url)) {
            callback.onFailure(new BadRequestException());
            return;
        }
        WikiApi api = ApiClient.getRetrofit().create(WikiApi.class);
        api.wikiList(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // The status is checked first, so a rejected status reaches onFailure without
                    // the body being parsed; a HappyException thrown by the parser lands in the
                    // same catch.
                    checkStatusCode(response.code());
                    String body = response.body();
                    // The extras are only carried through to the callback; this class never reads
                    // or changes them.
                    callback.onResponse(ProfileParser.parseSettingsInfo(body), extras, body);
                } catch (HappyException e) {
                    callback.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Every transport failure, such as no network or a timeout, becomes a
                // ConnectionServiceException, and the Throwable is dropped.
                callback.onFailure(new ConnectionServiceException());
            }
        });
    }

    /**
     * Sends the answers of a survey.
     */
    public static void call(String url, final Callback callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        SurveyApi api = ApiClient.getRetrofit().create(SurveyApi.class);
        api.addSurvey(ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    // This follows the same status-then-parse order as execute, but only the
                    // parsed reply is delivered and the raw body is not.
                    callback.successCall(ProfileParser.parseBaseResponse(body));
                } catch (HappyException e) {
                    callback.failureCall(e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.failureCall(new ConnectionServiceException());
            }
        });
    }
}
