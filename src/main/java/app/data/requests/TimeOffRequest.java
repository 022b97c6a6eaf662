/*
 * Calls ExpensesApi.resume and parses a successful body into TicketInfo with
 * ProfileParser.parseTicketInfo. It reports the result to onTimeOffLoaded together with the
 * caller's extras Bundle and the raw body. Failures in validation, status, parsing or transport
 * reach failureCall.
 */
package app.data.requests;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.ExpensesApi;

import app.model3.TicketInfo;

import retrofit2.Call;
import retrofit2.Response;

import retrofit2.Callback;
import client.ApiClient;

import app.net.FailureListener;
import app.net.ResponseChecker;

public class TimeOffRequest extends ResponseChecker {
    public interface TimeOffCallback extends FailureListener {
        void onTimeOffLoaded(TicketInfo response, Bundle extras, String strResponse);
    }

    public static void request(String urlString, Bundle extras, TimeOffCallback callback) {

        ExpensesApi service = ApiClient.getRetrofit().create(ExpensesApi.class);

        // Unaccepted strings never hit the network; BadRequestException is sent to failureCall
        // before request returns.
        if (ApiClient.isValidRequest(true, urlString)) {
            service.resume(ApiClient.buildRequestBody(urlString)).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Status first: a HappyException here bypasses parseTicketInfo and
                        // onTimeOffLoaded entirely.
                        checkStatusCode(response.code());

                        TicketInfo result = ProfileParser.parseTicketInfo(response.body());

                        // extras is the same Bundle reference passed to request; it is handed back
                        // without being read or changed here.
                        callback.onTimeOffLoaded(result, extras, response.body());

                    } catch (HappyException e) {
                        callback.failureCall(e);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // Only a ConnectionServiceException reaches the caller; the original Throwable
                    // is lost.
                    callback.failureCall(new ConnectionServiceException());
                }
            });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }
}
