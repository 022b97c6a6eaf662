/*
 * Sends the address as a shareDocument request and hands the parsed ServiceResponse back together
 * with the caller's Bundle. The Bundle is captured unchanged, so the caller can tell which request
 * a result belongs to. Rejected addresses fail at once with BadRequestException; enqueued calls
 * end in onAltResult or failureCall.
 */
package app.request;

import android.os.Bundle;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import parsing.ProfileParser;

import app.api2.DocumentApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;

import retrofit2.Callback;
import client.ApiClient;

import retrofit2.Call;
import retrofit2.Response;

public class FetchAltRequest extends ResponseChecker {

    public static void fetchAlt(String address, final Bundle data, final AltCallback callback) {
        DocumentApi api = ApiClient.getRetrofit().create(DocumentApi.class);
        if (ApiClient.isValidRequest(true, address)) {
            api.shareDocument(ApiClient.buildRequestBody(address))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // A throwing status check skips parsing, and the HappyException is
                                // routed to failureCall.
                                checkStatusCode(response.code());
                                final ServiceResponse serviceResponse = ProfileParser.parseBaseResponse(response.body());
                                callback.onAltResult(serviceResponse, data);
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // The original Throwable is dropped; every connection failure arrives
                            // as a ConnectionServiceException.
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            // Reported before fetchAlt returns, since no call is enqueued for a rejected address.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface AltCallback extends FailureListener {
        void onAltResult(ServiceResponse serviceResponse, Bundle data);
    }

}
