/*
 * Process-wide holder for one WebView reference. The single instance is created lazily on the
 * first getInstance call. getWebView returns null until setWebView is called, and each later set
 * replaces the shared reference.
 */
package webview.holder;

import android.webkit.WebView;

public class WebViewHolder {

    private static WebViewHolder instance;

    public static WebViewHolder getInstance(){
        if(instance == null)
            instance = new WebViewHolder();
        return instance;
    }

    private WebViewHolder(){}

    private WebView webView;

    public WebView getWebView() {
        return webView;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

}
