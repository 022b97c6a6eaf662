package app.api;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.WriteDocumentException;

import app.api2.SocialApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import api.parser.StringUtils;
import client.ApiClient;
import decoder.StringDecoder;
import pt.b_2;
import pt.d_2;
import pt.s_2;
import xr.e0_2;

import java.io.IOException;

public class DocumentDownloader extends ResponseChecker {

    /**
     * path is sent as given, with no token check, so BadRequestException is never one of the
     * outcomes.
     */
    public static void downloadDocument(String path, final DocumentCallback callback) {
        final SocialApi api = ApiClient.getInstance().create(SocialApi.class);
        api
                .fetchFile(path)
                .h0(new d_2<e0_2>() {
                    @Override
                    public void b(b_2<e0_2> apiCall, s_2<e0_2> apiResponse) {
                        try {
                            checkStatusCode(apiResponse.b());
                            // The whole body is handed over as a single byte array.
                            callback.onDocument(apiResponse.a().c());
                        } catch (HappyException e) {
                            callback.failureCall(e);
                        } catch (IOException e) {
                            WriteDocumentException error = new WriteDocumentException(StringUtils.getString(StringDecoder.decode(-131539127438781L)));
                            callback.failureCall(error);
                        }
                    }

                    @Override
                    public void a(b_2<e0_2> apiCall, Throwable throwable) {
                        // Transport errors lose their cause, and only ConnectionServiceException
                        // reaches the caller.
                        callback.failureCall(new ConnectionServiceException());
                    }
                });
    }

    public interface DocumentCallback extends FailureListener {
        void onDocument(byte[] bytes);
    }
}
