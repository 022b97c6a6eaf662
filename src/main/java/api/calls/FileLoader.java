/*
 * Downloads a document through TicketApi.getDocument and hands the body's raw bytes to
 * FileListener with the caller's Bundle. The call is typed as ResponseBody instead of String, so
 * the payload is read as bytes rather than text. Failures are split by type: an
 * AuthorizationException goes to onAuthorizationError with the Bundle, a NotAssignedException goes
 * to onNotAssigned, and any other HappyException goes to failureCall. A token string rejected by
 * ApiClient.isValidRequest yields a BadRequestException without a request.
 */
package api.calls;

import android.os.Bundle;
import api.parser.StringUtils;
import app.api2.TicketApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.NotAssignedException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import java.io.IOException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import strings.StringDecoder;
import okhttp3.ResponseBody;

public class FileLoader extends ResponseChecker {
	public interface FileListener extends FailureListener {
		/**
		 * fileBytes is null when the response has no body, so implementations must handle null as
		 * well as an empty array.
		 */
		void onFileBytes(byte[] fileBytes, Bundle bundle);
		void onAuthorizationError(Bundle bundle, HappyException ex);
		/**
		 * Unlike onAuthorizationError, this callback gets no Bundle.
		 */
		void onNotAssigned(HappyException ex);
	}
	public static void loadFile(String tokenSources, final Bundle bundle, final FileListener listener) {
		// INIT THE SERVICE API
		TicketApi service = ApiClient.getRetrofit().create(TicketApi.class);

		// START SERVICE CALL
		if (ApiClient.isValidRequest(true, tokenSources)) {

			// PREPARE CALL MODEL
			final Call<ResponseBody> call = service.getDocument(ApiClient.buildRequestBody(tokenSources));

			// ENQUEUE WITH CALLBACK
			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // CHECK THE REQUEST STATUS CODE
                        checkStatusCode(response.code());
                        //PROCESS DATA
                        ResponseBody body = response.body();
                        // Stays null when body is null, and the listener is still called in that
                        // case.
                        byte[] fileBytes = null;
                        // BODY WILL CONTAIN THE RAW BYTES
                        if(body != null) {
                            // bytes() reads the whole body into memory and can throw IOException,
                            // which is handled below.
                            fileBytes = body.bytes();
                        }
                        // CALL THE SUCCESS CALLBACK
                        listener.onFileBytes(fileBytes, bundle);
                    } catch(HappyException e) {
                        // The exception is routed by its runtime type; the Bundle goes with
                        // authorization failures so the listener knows which request failed.
                        if(e instanceof AuthorizationException) {
                            listener.onAuthorizationError(bundle, e);
                        }
                        else if(e instanceof NotAssignedException){
                            listener.onNotAssigned(e);
                        }
                        else {
                            listener.failureCall(e);
                        }
                    } catch(IOException ex) {
                        // An IOException while reading the body becomes a
                        // ServiceBadResponseException, with its message taken from
                        // StringUtils.translate of a decoded constant.
                        ServiceBadResponseException e = new ServiceBadResponseException(StringUtils.translate(StringDecoder.decode(-131358738812349L)));
                        listener.failureCall(e);
                    }
                }

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					// Connection failures skip the type dispatch above and always go to
					// failureCall.
					listener.failureCall(new ConnectionServiceException());
				}
			});
		}
		else {
			//DATA ERROR
			listener.failureCall(new BadRequestException());
		}
	}
}
