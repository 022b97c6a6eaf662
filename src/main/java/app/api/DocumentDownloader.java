/*
 * Downloads a file by path as bytes. downloadDocument passes the path straight to
 * SocialApi.fetchFile without a token check, runs the inherited status check on the response, and
 * gives the fully read body to onDocument. Each outcome reaches the listener only through enqueue,
 * after this method has returned.
 */
package app.api;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.WriteDocumentException;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.StringUtils;
import client.ApiClient;
import strings.StringDecoder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class DocumentDownloader extends ResponseChecker {

    public static void downloadDocument(String path, final DocumentCallback callback) {
        final SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        api
                .fetchFile(path)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> apiCall, Response<ResponseBody> apiResponse) {
                        try {
                            checkStatusCode(apiResponse.code());
                            // bytes() buffers the whole body in memory and closes it. Its
                            // IOException is handled below.
                            callback.onDocument(apiResponse.body().bytes());
                        } catch (HappyException e) {
                            callback.failureCall(e);
                        } catch (IOException e) {
                            WriteDocumentException error = new WriteDocumentException(StringUtils.translate(StringDecoder.decode(-131539127438781L)));
                            callback.failureCall(error);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> apiCall, Throwable throwable) {
                        callback.failureCall(new ConnectionServiceException());
                    }
                });
    }

    public interface DocumentCallback extends FailureListener {
        void onDocument(byte[] bytes);
    }
}
