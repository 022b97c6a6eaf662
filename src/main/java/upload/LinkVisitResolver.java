package upload;

import android.content.Context;
import android.text.TextUtils;
import api.parser.DeviceInfo;
import api.parser.UrlBuilder;
import app.api2.ExternalContentApi;
import app.model3.UserSession;
import app.net.ResponseChecker;
import client.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valtevel.woworker.utils.exceptions.HappyException;
import links.LinkData;
import parsing.ProfileParser;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Resolves a link through the backend (/api/external-content/log_visit, which also records the
 * visit) before it is opened. When the backend gives no other link, or the request fails, the
 * link is handed back as it is, so it can still be opened.
 */
public class LinkVisitResolver extends ResponseChecker {

    /**
     * Receives the link to open.
     */
    public interface LinkCallback {
        void onLinkResolved(LinkData link);
    }

    private static final Gson GSON = new Gson();

    private final Context context;
    private final String sourceId;
    private final String serviceUrl;
    private final UserSession session;

    /**
     * Handler for the current session.
     */
    public LinkVisitResolver(Context context) {
        this(context, null, null, null);
    }

    /**
     * @param sourceId   id of the screen the links come from, sent with each link; may be null.
     * @param serviceUrl base URL of the service; null uses the app's base URL.
     * @param session    session of the user; null reads the current one.
     */
    public LinkVisitResolver(Context context, String sourceId, String serviceUrl, UserSession session) {
        this.context = context;
        this.sourceId = sourceId;
        this.serviceUrl = serviceUrl;
        this.session = session;
    }

    /**
     * Resolves url and hands the link to open to callback.
     */
    public void resolveLink(final LinkCallback callback, final String url) {
        UserSession user = session != null ? session : UserSession.getInstance(context);
        if (user == null || TextUtils.isEmpty(url)) {
            callback.onLinkResolved(linkOf(url));
            return;
        }
        String request = UrlBuilder.openLinkUrl(user.getSessionId(), url, sourceId, serviceUrl, DeviceInfo.getClientInfo(context));
        ExternalContentApi api = ApiClient.getRetrofit().create(ExternalContentApi.class);
        api.logVisit(ApiClient.buildRequestBody(request)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    checkStatusCode(response.code());
                    String body = response.body();
                    ProfileParser.parseBaseResponse(body);
                    LinkData resolved = (LinkData) ProfileParser.parseTypedObject(body, LinkData.class);
                    callback.onLinkResolved(resolved != null && !TextUtils.isEmpty(resolved.getUrl()) ? resolved : linkOf(url));
                } catch (HappyException e) {
                    callback.onLinkResolved(linkOf(url));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onLinkResolved(linkOf(url));
            }
        });
    }

    private static LinkData linkOf(String url) {
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        return GSON.fromJson(json, LinkData.class);
    }
}
