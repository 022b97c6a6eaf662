/*
 * Posts the address through PersonalApi.sendDocument rather than DocumentApi, parses the reply
 * into a ServiceResponse and returns it with the caller's Bundle. The Bundle travels untouched so
 * the caller can match results to requests. Rejected addresses fail at once with
 * BadRequestException; enqueued calls end in onArgsResult or failureCall.
 */
package app.request;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.PersonalApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Callback;
import client.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class FetchWithArgsRequest extends ResponseChecker {

    public static void fetchWithArgs(String address, final Bundle data, final ArgsCallback callback) {
        PersonalApi api = ApiClient.getRetrofit().create(PersonalApi.class);
        if (ApiClient.isValidRequest(true, address)) {
            api.sendDocument(ApiClient.buildRequestBody(address))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // A throwing status check means the body is never parsed and
                                // failureCall receives the HappyException.
                                checkStatusCode(response.code());
                                final ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());
                                callback.onArgsResult(serviceResponse, data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Every transport failure maps to one ConnectionServiceException; the
                            // Throwable itself is not forwarded.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            // Reported synchronously, before fetchWithArgs returns.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface ArgsCallback extends FailureListener {
        void onArgsResult(ServiceResponse serviceResponse, Bundle data);
    }

}
