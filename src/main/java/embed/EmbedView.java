package embed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import api.parser.DeviceInfo;

/**
 * Shows embedded content of a post (a video or widget) in a web view. The source is either an
 * address, which is loaded, or the embed's HTML, which is rendered as is.
 */
public class EmbedView extends FrameLayout {

    private static final int HEIGHT_DP = 220;

    @SuppressLint("SetJavaScriptEnabled")
    public EmbedView(Activity activity, String source) {
        super(activity);
        WebView webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfo.dpToPx(HEIGHT_DP)));
        if (TextUtils.isEmpty(source)) {
            return;
        }
        String trimmed = source.trim();
        if (trimmed.startsWith("http://") || trimmed.startsWith("https://")) {
            webView.loadUrl(trimmed);
        } else {
            webView.loadDataWithBaseURL(null, trimmed, "text/html", "UTF-8", null);
        }
    }
}
