/*
 * Loads user data for a token and delivers it to one of two listener kinds. loadRecordWith stores
 * a comment-upload listener and an UploadConfig in static fields, then calls loadRecord, which
 * copies them into locals before enqueuing SocialApi.profile. A RecordWithFormCallback gets the
 * parsed data with those copies, and a RecordCallback gets the data with the raw JSON.
 */
package app.api;

import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.api2.SocialApi;
import app.model3.UserData;
import app.net.FailureListener;
import app.net.ResponseChecker;
import parsing.ProfileParser;
import retrofit2.Callback;
import client.ApiClient;
import comment.CommentUploadHandler;
import retrofit2.Call;
import retrofit2.Response;
import upload.UploadConfig;

public class RecordFetcher extends ResponseChecker {

    // Handed back to a RecordWithFormCallback once the record has loaded
    private static CommentUploadHandler.Listener originalCallback;
    /**
     * Set by loadRecordWith and read when loadRecord starts a request, so each request keeps
     * the values that were current when it was sent.
     */
    private static UploadConfig uploadConfig;
    /**
     * This passes a RecordWithFormCallback, so loadRecord's type check takes the with-form branch,
     * and the listener and config reach onRecordWithForm unchanged.
     */
    public static void loadRecordWith(String token, CommentUploadHandler.Listener callback, UploadConfig config, final RecordWithFormCallback form) {
        originalCallback = callback;
        uploadConfig = config;
        loadRecord(token, form);
    }

    /**
     * The callback must be a RecordCallback or a RecordWithFormCallback, because onResponse casts
     * it to one of them. A direct call still copies whatever statics an earlier loadRecordWith
     * left, but they are used only in the with-form branch.
     */
    public static void loadRecord(String token, final FailureListener callback) {
        final SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        final CommentUploadHandler.Listener formListener = originalCallback;
        final UploadConfig formConfig = uploadConfig;
        if (ApiClient.isValidRequest(true, token)) {
            api
                    .profile(ApiClient.buildRequestBody(token))
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> apiCall, Response<String> apiResponse) {
                            try {
                                checkStatusCode(apiResponse.code());
                                UserData data = ProfileParser.parseUserData(apiResponse.body());
                                // An object that implements both interfaces takes this branch, so
                                // onRecord is never called for it.
                                if (callback instanceof RecordWithFormCallback) {
                                    RecordWithFormCallback recordWithFormCallback = (RecordWithFormCallback)callback;
                                    recordWithFormCallback.onRecordWithForm(data, formListener, formConfig);
                                } else {
                                    // Only this branch receives the raw body along with the parsed
                                    // data.
                                    RecordCallback recordCallback = (RecordCallback) callback;
                                    recordCallback.onRecord(data, apiResponse.body());
                                }
                            } catch (HappyException e) {
                                callback.failureCall(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> apiCall, Throwable throwable) {
                            callback.failureCall(new ConnectionServiceException());
                        }
                    });
        } else {
            // This is sent synchronously with no request made, and the statics set by
            // loadRecordWith stay as they are.
            callback.failureCall(new BadRequestException());
        }
    }

    public interface RecordCallback extends FailureListener {
        void onRecord(UserData userData, String json);
    }
    public interface RecordWithFormCallback extends FailureListener {
        void onRecordWithForm(UserData userData, CommentUploadHandler.Listener callback, UploadConfig config);
    }
}
