package app.api;

import app.api2.DynamicUrlApi;
import app.net.FailureListener;
import app.net.ResponseChecker;
import client.ApiClient;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Posts a request to the endpoint its URL names and hands the parsed reply to the caller. The
 * builders of UrlBuilder put the endpoint in the URL and its values in the query.
 */
public class ServiceCaller extends ResponseChecker {

    /**
     * Receives the area of the reply.
     */
    public interface ResponseListener extends FailureListener {
        /**
         * The area the reply describes.
         */
        void onAreaLoaded(CompanyArea area);

        /**
         * The backend refused the request with this message. Unless overridden, it is reported
         * through failureCall as a ServiceBadResponseException.
         */
        default void onErrorMessage(String message) {
            failureCall(new ServiceBadResponseException(message));
        }
    }

    /**
     * Receives the reply mapped onto the type given to call.
     */
    public interface Listener extends FailureListener {
        /**
         * The reply as an instance of the requested type.
         */
        void successCall(Object response);
    }

    /**
     * Receives the reply of a form field's service, mapped onto the field's type.
     */
    public interface ServiceCallback extends FailureListener {
        /**
         * The reply as an instance of the field's type.
         */
        void onServiceResult(Object data);
    }

    /**
     * Posts the query of url to its endpoint and reads an area from the reply.
     */
    public static void call(String url, final ResponseListener callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api().postUrl(endpointOf(url), ApiClient.buildRequestBody(url)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onAreaLoaded(ProfileParser.parseCompanyArea(body));
                } catch (ServiceBadResponseException e) {
                    callback.onErrorMessage(e.getMessage());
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

    /**
     * Posts payload to url (an absolute URL or a path of the backend) and maps the reply onto
     * type.
     */
    public static <T> void call(String url, String payload, final Class<T> type, final Listener callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        api().postUrl(url, ApiClient.buildRequestBody(payload)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.successCall(ProfileParser.parseTypedObject(body, type));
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

    /**
     * Posts payload to the service of a form field and maps the reply onto the field's type. An
     * empty url fails with BadRequestException only when the field is required; an optional field
     * without a service gets a null result.
     */
    public static <T> void call(String url, String payload, final Class<T> type, boolean required, final ServiceCallback callback) {
        if (!ApiClient.isValidRequest(true, url)) {
            if (required) {
                callback.failureCall(new BadRequestException());
            } else {
                callback.onServiceResult(null);
            }
            return;
        }
        api().postUrl(endpointOf(url), ApiClient.buildRequestBody(payload)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    callback.onServiceResult(ProfileParser.parseTypedObject(body, type));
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

    private static DynamicUrlApi api() {
        return ApiClient.getRetrofit().create(DynamicUrlApi.class);
    }

    /**
     * The URL without its query: the endpoint the parameters are posted to.
     */
    private static String endpointOf(String url) {
        int query = url.indexOf('?');
        return query >= 0 ? url.substring(0, query) : url;
    }
}
