/*
 * Builds a WebView for one URL taken from the fragment arguments and either loads it in place or,
 * when the open-in-browser flag is set, sends it once to an external ACTION_VIEW activity. The
 * fragment has to come from newInstance so the arguments exist, and onCreateView reads them each
 * time a view is created. onSaveInstanceState stores the WebView's history, so a recreated view
 * restores it instead of loading the URL again. canGoBack and goBack act on that WebView and do
 * nothing while no view exists.
 */
package zg;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activities.BaseFragment;

/**
 * Shows one external content URL in a WebView, or hands it to the browser when the content asks
 * to be opened there. The host activities send back presses to canGoBack/goBack first.
 */
public class ExternalContentFragment extends BaseFragment {

    private static final String ARG_ID = "id";
    private static final String ARG_URL = "url";
    private static final String ARG_OPEN_IN_BROWSER = "open_in_browser";

    private WebView webView;
    /**
     * Set once the browser route is taken, so a later onCreateView on the same instance, such as
     * when it returns from the back stack, does not start the browser a second time.
     */
    private boolean browserOpened;

    /**
     * fullscreenPosition and allowRotation are accepted as the callers pass them and not used.
     */
    public static ExternalContentFragment newInstance(String id, String url, int fullscreenPosition,
                                                      boolean allowRotation, boolean openInBrowser) {
        ExternalContentFragment fragment = new ExternalContentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_URL, url);
        args.putBoolean(ARG_OPEN_IN_BROWSER, openInBrowser);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Missing arguments fall back to an empty bundle, so url is null and the WebView stays
        // blank.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String url = args.getString(ARG_URL);

        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());

        if (!TextUtils.isEmpty(url)) {
            if (args.getBoolean(ARG_OPEN_IN_BROWSER)) {
                // savedInstanceState is non-null after a recreation, by which time the first
                // instance already started the browser, so it is not started again even though
                // browserOpened is false on the new instance.
                if (!browserOpened && savedInstanceState == null) {
                    openInBrowser(url);
                }
                browserOpened = true;
            } else if (savedInstanceState == null) {
                webView.loadUrl(url);
            } else {
                // Restores the pages and back history that onSaveInstanceState wrote, instead of
                // loading the URL again.
                webView.restoreState(savedInstanceState);
            }
        }
        return webView;
    }

    private void openInBrowser(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // No browser: the URL is shown in the WebView instead.
            webView.loadUrl(url);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            webView.saveState(outState);
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }
}
