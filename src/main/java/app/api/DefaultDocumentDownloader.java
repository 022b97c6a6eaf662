/*
 * Downloads a default document as raw bytes. downloadDefaultDocument requests
 * SocialApi.getServerExperiments with no token check, runs the inherited status check, and passes
 * the whole body to onDocumentBytes. Errors go to failureCall and are sorted by where they arose.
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

public class DefaultDocumentDownloader extends ResponseChecker {

    public static void downloadDefaultDocument(final DocumentBytesCallback callback) {
        final SocialApi api = ApiClient.getRetrofit().create(SocialApi.class);
        api
                .getServerExperiments()
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> apiCall, Response<ResponseBody> apiResponse) {
                        try {
                            checkStatusCode(apiResponse.code());
                            // bytes() reads the entire body into one array and closes it, so the
                            // whole document is held in memory at once.
                            callback.onDocumentBytes(apiResponse.body().bytes());
                        } catch (HappyException e) {
                            callback.failureCall(e);
                        } catch (Exception e) {
                            WriteDocumentException error = new WriteDocumentException(StringUtils.translate(StringDecoder.decode(-131625026784701L)));
                            callback.failureCall(error);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> apiCall, Throwable throwable) {
                        callback.failureCall(new ConnectionServiceException());
                    }
                });
    }

    public interface DocumentBytesCallback extends FailureListener {
        void onDocumentBytes(byte[] file);
    }
}
