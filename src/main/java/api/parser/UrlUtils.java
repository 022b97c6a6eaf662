package api.parser;

import android.text.TextUtils;

/**
 * Static helpers for the resource URLs the backend sends (icons, avatars, banners, images).
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Adds a parameter to a resource URL, for example a size to an image or icon URL.
     * <p>
     * A parameter written as a query ("size=64", "?size=64" or "&amp;size=64") is appended
     * after "?" when the URL has no query yet and after "&amp;" when it has one. Any other
     * parameter is a suffix and is appended as it is. A null or empty URL gives an empty string,
     * so image loaders get no request for a missing picture; a null or empty parameter leaves
     * the URL unchanged.
     *
     * @param url   the URL of the resource as the backend sent it
     * @param param the query parameter or suffix to add
     * @return the URL with the parameter added
     */
    public static String buildUrl(String url, String param) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (TextUtils.isEmpty(param)) {
            return url;
        }
        String query = param;
        if (query.startsWith("?") || query.startsWith("&")) {
            query = query.substring(1);
        } else if (!query.contains("=")) {
            return url + param;
        }
        if (query.isEmpty()) {
            return url;
        }
        int fragmentAt = url.indexOf('#');
        String base = fragmentAt >= 0 ? url.substring(0, fragmentAt) : url;
        String fragment = fragmentAt >= 0 ? url.substring(fragmentAt) : "";
        String separator;
        if (base.indexOf('?') < 0) {
            separator = "?";
        } else if (base.endsWith("?") || base.endsWith("&")) {
            separator = "";
        } else {
            separator = "&";
        }
        return base + separator + query + fragment;
    }
}
