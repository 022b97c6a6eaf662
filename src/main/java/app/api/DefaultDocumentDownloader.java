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

public class DefaultDocumentDownloader extends ResponseChecker {

    /**
     * Takes no token, so there is no BadRequestException. The only failures are a rejected status,
     * a transport error, or an error while producing the bytes.
     */
    public static void downloadDefaultDocument(final DocumentBytesCallback callback) {
        final SocialApi api = ApiClient.getInstance().create(SocialApi.class);
        api
                .getServerExperiments()
                .h0(new d_2<e0_2>() {
                    @Override
                    public void b(b_2<e0_2> apiCall, s_2<e0_2> apiResponse) {
                        try {
                            checkStatusCode(apiResponse.b());
                            callback.onDocumentBytes(apiResponse.a().c());
                        } catch (HappyException e) {
                            callback.failureCall(e);
                        } catch (Exception e) {
                            WriteDocumentException error = new WriteDocumentException(StringUtils.getString(StringDecoder.decode(-131625026784701L)));
                            callback.failureCall(error);
                        }
                    }

                    @Override
                    public void a(b_2<e0_2> apiCall, Throwable throwable) {
                        // The transport error's cause is not passed on.
                        callback.failureCall(new ConnectionServiceException());
                    }
                });
    }

    public interface DocumentBytesCallback extends FailureListener {
        void onDocumentBytes(byte[] file);
    }
}
