package client;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.io.IOException;

import app.api2.SocialApi;
import app.model3.ChatMessages;
import app.net.FailureListener;
import app.net.ResponseChecker;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import parsing.ProfileParser;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit client of the backend, and the helpers the loaders use to build their requests.
 * <p>
 * The base URL is the app setting {@code R.string.base_url} (res/values/config.xml). The
 * application must call {@link #init(Context)} once, when it starts, so that the setting can be
 * read; every client is built on that URL. The API interfaces (app/api2) use absolute paths
 * ("/api/..."), which Retrofit resolves from the host of the base URL.
 */
public final class ApiClient extends ResponseChecker {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Context of the application, set by init.
     */
    private static Context appContext;

    /** Replies reach the callbacks on the main thread, as Retrofit does on Android. */
    private static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;

    /**
     * Receives the result of {@link #request(String, Bundle, Callback)}.
     */
    public interface Callback extends FailureListener {

        /**
         * @param chatMessages messages parsed from the reply.
         * @param extras       extras given to request, unchanged.
         * @param response     raw body of the reply.
         */
        void successCall(ChatMessages chatMessages, Bundle extras, String response);
    }

    private ApiClient() {
    }

    /**
     * Gives the client the context it reads the base URL setting from. The application calls it
     * from its onCreate.
     *
     * @param context any context of the app; its application context is kept.
     */
    public static synchronized void init(Context context) {
        Context application = context.getApplicationContext();
        appContext = application != null ? application : context;
    }

    /**
     * @return the base URL of the backend, ending with "/".
     * @throws IllegalStateException when init was not called.
     */
    public static synchronized String getBaseUrl() {
        if (appContext == null) {
            throw new IllegalStateException("ApiClient.init(Context) must be called when the application starts");
        }
        String baseUrl = appContext.getString(R.string.base_url);
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Returns the Retrofit client of the backend: String replies (scalars converter), OkHttp
     * transport. It is built once and rebuilt only if the base URL changes.
     *
     * @return the Retrofit client.
     */
    public static synchronized Retrofit getRetrofit() {
        String baseUrl = getBaseUrl();
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(MAIN_THREAD::post)
                    .build();
            retrofitBaseUrl = baseUrl;
        }
        return retrofit;
    }

    /**
     * Wraps the payload of a request as its body. The loaders build the payload as one string
     * (with UrlBuilder): a JSON object or array is sent as JSON, anything else as a form; of a
     * URL ("/api/x?a=1&b=2") only its query is sent, since the endpoint is the interface's.
     *
     * @param payload payload of the request; null is sent as an empty body.
     * @return the request body.
     */
    public static RequestBody buildRequestBody(String payload) {
        String content = payload == null ? "" : payload;
        String trimmed = content.trim();
        boolean isJson = trimmed.startsWith("{") || trimmed.startsWith("[");
        int query = content.indexOf('?');
        if (!isJson && query >= 0) {
            content = content.substring(query + 1);
        }
        return RequestBody.create(isJson ? JSON : FORM, content);
    }

    /**
     * Checks a request before it is sent. The loaders call it first and fail with
     * BadRequestException, sending nothing, when it returns false.
     *
     * @param required whether the payload is needed.
     * @param payload  payload, token or id the request is built from.
     * @return false when the payload is required and empty or blank.
     */
    public static boolean isValidRequest(boolean required, String payload) {
        return !required || (payload != null && !TextUtils.isEmpty(payload.trim()));
    }

    /**
     * GETs a URL and parses the reply as chat messages. The call runs on the caller's thread (a
     * background task), so the result is delivered before this method returns.
     * <p>
     * HTTP codes other than 200 and envelope errors go to failureCall as their HappyException;
     * a transport error goes as ConnectionServiceException. An empty URL fails at once.
     *
     * @param url      URL to GET, absolute or relative to the base URL.
     * @param extras   extras given back to the callback.
     * @param callback receives the result.
     */
    public static void request(String url, Bundle extras, Callback callback) {
        if (!isValidRequest(true, url)) {
            callback.failureCall(new BadRequestException());
            return;
        }
        String body;
        ChatMessages chatMessages;
        try {
            Response<String> response = getRetrofit().create(SocialApi.class).fetchText(url).execute();
            checkStatusCode(response.code());
            body = response.body();
            chatMessages = ProfileParser.parseChatMessages(body);
        } catch (HappyException e) {
            callback.failureCall(e);
            return;
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException: a URL that cannot be resolved against the base URL.
            callback.failureCall(new ConnectionServiceException());
            return;
        }
        callback.successCall(chatMessages, extras, body);
    }
}
