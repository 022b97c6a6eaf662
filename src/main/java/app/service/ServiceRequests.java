/*
 * Posts a URL to the utilities API for metadata and passes the parsed news item, or a failure, to
 * a ServiceCallback together with the caller's extras. An invalid URL is rejected at once on the
 * calling thread. A valid one is sent with Retrofit's enqueue, so its result arrives later through
 * the anonymous Callback.
 */
package app.service;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;

import parsing.ProfileParser;

import app.model3.NewsItem;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;

import client.ApiClient;
import retrofit2.Callback;

import app.api2.UtilitiesApi;

import app.net.FailureListener;
import app.net.ResponseChecker;

public class ServiceRequests extends ResponseChecker {

    public static void enqueueRequest(String urlToCheck, Bundle extras, ServiceCallback callback) {
        UtilitiesApi utilitiesApi = ApiClient.getRetrofit().create(UtilitiesApi.class);
        boolean isValidUrl = ApiClient.isValidRequest(true, urlToCheck);
        if(isValidUrl) {
            RequestBody pathUrls = ApiClient.buildRequestBody(urlToCheck);
            utilitiesApi.getUrlMetas(pathUrls).enqueue(new Callback<String>() {

                @Override public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // A bad status code throws before parsing. A ServiceBadResponseException
                        // from the check or the parser still reaches onResponse, with a null item
                        // and the raw body. Any other HappyException goes to failureCall.
                        checkStatusCode(response.code());

                        NewsItem item = ProfileParser.parseNewsItem(response.body());
                        callback.onResponse(item, extras, response.body());
                    } catch(ServiceBadResponseException e) {
                        callback.onResponse(null, extras, response.body());
                    } catch(HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override public void onFailure(Call<String> call, Throwable t) {
                    // Every transport failure, such as no network, is reported as a
                    // ConnectionServiceException, and the Throwable is not passed on.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        }
        else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ServiceCallback extends FailureListener {
        /**
         * The Bundle parameter receives the extras that were given to enqueueRequest.
         */
        void onResponse(NewsItem item, Bundle action, String serverResponse);
    }
}
