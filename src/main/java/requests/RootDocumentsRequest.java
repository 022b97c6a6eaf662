package requests;

import android.os.Bundle;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import app.api2.DocumentApi;
import app.data.ServiceResponse;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the documents and folders at the root of the user's documents
 * (/api/document/advanced_documents). Not the digital-sign link: that is
 * links.SignatureLinkRequest, whose callback gets a LinkResponse.
 */
public class RootDocumentsRequest extends ResponseChecker {

    /**
     * Told of the listing, of an empty one, or of the failure through failureCall.
     */
    public interface SignatureLinkCallback extends FailureListener {
        /**
         * @param documents   the documents and folders listed.
         * @param args        the request's arguments (empty: a root listing has no parent folder).
         * @param rawResponse the reply as received, for the caller's cache.
         */
        void onDocumentsLoaded(ArrayList<DocumentProfile> documents, Bundle args, String rawResponse);

        /**
         * The reply listed nothing.
         *
         * @param response the reply's status and message.
         */
        void onNoResults(ServiceResponse response);
    }

    /**
     * @param url      the request's parameters; an invalid request fails at once with
     *                 BadRequestException and nothing is sent.
     * @param callback told of the result.
     */
    public static void execute(String url, final SignatureLinkCallback callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        DocumentApi api = ApiClient.getRetrofit().create(DocumentApi.class);
        api.advancedDocuments(ApiClient.buildRequestBody(url)).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    ArrayList<DocumentProfile> documents = ProfileParser.parseDocumentProfiles(response.body());
                    if (documents == null || documents.isEmpty()) {
                        callback.onNoResults(ProfileParser.parseBaseResponse(response.body()));
                    } else {
                        callback.onDocumentsLoaded(documents, new Bundle(), response.body());
                    }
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
