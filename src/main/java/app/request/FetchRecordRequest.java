/*
 * Requests advancedDocuments for the address, parses the body into a ProfileResponse and passes it
 * on with the caller's Bundle and the raw body text. Handing over the unparsed body lets the
 * caller store or compare the exact text it received. Rejected addresses fail at once with
 * BadRequestException; enqueued calls end in onRecord or failureCall.
 */
package app.request;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.DocumentApi;
import app.model3.ProfileResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Callback;
import client.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class FetchRecordRequest extends ResponseChecker {

    public static void fetchRecord(String address, final Bundle data, final RecordCallback callback) {
        DocumentApi api = ApiClient.getRetrofit().create(DocumentApi.class);
        if (ApiClient.isValidRequest(true, address)) {
            api.advancedDocuments(ApiClient.buildRequestBody(address))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // Parsing runs only after this status check passes; a thrown
                                // HappyException goes to failureCall.
                                checkStatusCode(response.code());
                                final ProfileResponse serviceResponse = ProfileParser.parseProfileResponse(response.body());
                                // response.body() is read a second time here so the callback gets
                                // the same text that was parsed.
                                callback.onRecord(serviceResponse, data, response.body());
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Transport errors surface only as ConnectionServiceException, with
                            // the cause dropped.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            callback.failureCall(new BadRequestException());
        }
    }

    public interface RecordCallback extends FailureListener {
        void onRecord(ProfileResponse profileResponse, Bundle data, String body);
    }

}
