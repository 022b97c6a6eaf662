/*
 * Shows one wiki record as HTML in a WebView. A RecordPresenter restores its state from the launch
 * extras, is started on each resume that is not a return from the image gallery, and fills the
 * screen through setTitle and setDescription. Tapped URLs take one of three paths: image URLs open
 * a full-screen gallery, URLs containing either of two markers go to presenter.openLink, and
 * everything else loads inside the WebView. System back walks the WebView history before leaving
 * the screen.
 */
package com.valtevel.woworker.ui.wall.wiki.record;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.activities.BaseActivity;
import app.presenter.RecordPresenter;
import app.presenter.RecordView;
import app.presenter.ViewContract;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.ActivityRecordDetailBinding;

import java.util.ArrayList;

public class RecordDetailActivity extends BaseActivity implements RecordView {

    private ActivityRecordDetailBinding binding;
    private ViewContract presenter;

    /**
     * True means the next onResume starts the presenter. openImage clears it, so returning from
     * the gallery does not reload the record.
     */
    private boolean skipResume = true;

    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            Drawable arrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (arrow != null) {
                arrow.setColorFilter(AppUtils.iconColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(arrow);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Opens the tapped image alone in the full-screen gallery: a one-element list carrying the
     * image's file name, start index 0, and one fixed extra.
     */
    protected void openImage(String image) {
        skipResume = false;
        ArrayList<MultimediaFile> images = new ArrayList<>();
        images.add(new MultimediaFile(image, AppUtils.getFileName(image), true));
        Intent intent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
        intent.putExtra(strings.StringDecoder.decode(-364103016582589L), images);
        intent.putExtra(strings.StringDecoder.decode(-364150261222845L), 0);
        intent.putExtra(strings.StringDecoder.decode(-429055806999997L), strings.StringDecoder.decode(-429090166738365L));
        startActivity(intent);
    }

    @Override
    public void setDescription(String description) {
        // Loads the HTML string with a fixed base URL, MIME type and encoding, and no history URL.
        binding.webView.loadDataWithBaseURL(
                strings.StringDecoder.decode(-428819583798717L),
                description,
                strings.StringDecoder.decode(-428884008308157L),
                strings.StringDecoder.decode(-428926957981117L),
                null);
    }

    @Override
    public void showToast(String error) {
        // The error is shown as the progress dialog's message; finishLoading dismisses it.
        setProgressMessage(error);
        showProgressDialog();
    }

    @Override
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // System back steps back through pages opened inside the WebView before leaving the
        // screen.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecordDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new RecordPresenter(this);
        if (getIntent() != null) {
            presenter.restore(getIntent().getExtras());
        }

        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow finishes directly, skipping the WebView history that system back
        // walks.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: the first resume after onCreate starts the presenter. After openImage sets the
        // flag to false, the resume on return only resets it to true, so nothing reloads; a later
        // resume starts the presenter again.
        if (skipResume) {
            presenter.start();
        } else {
            skipResume = true;
        }
    }

    @Override
    public void showLoading() {
        // Used only for its decision. A URL containing either marker is passed to
        // presenter.openLink and reported as handled; otherwise the base class result is returned,
        // which lets the WebView load the URL itself.
        final WebViewClient linkClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (request.getUrl().toString().contains(strings.StringDecoder.decode(-428261238050237L))
                        || request.getUrl().toString().contains(strings.StringDecoder.decode(-428342842428861L))) {
                    presenter.openLink(request.getUrl().toString());
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
        // JavaScript and DOM storage are turned on for the record's HTML.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        // Image URLs are intercepted and shown in the gallery, and record links go to the presenter.
        // Returning false lets every other URL load inside the WebView.
        binding.webView.setWebViewClient(new WebViewClient() {

            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (AppUtils.isImageUrl(url)) {
                    openImage(url);
                    return true;
                }
                if (linkClient.shouldOverrideUrlLoading(view, request)) {
                    return true;
                }
                return false;
            }


            /**
             * Notify the host application of an SSL error.
             *
             * @param view    The WebView that is initiating the callback.
             * @param handler An SslErrorHandler object that will handle the user's
             *                response.
             * @param error   The SSL error object.
             */
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Keeps the default WebViewClient handling of SSL errors.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (AppUtils.isImageUrl(url)) {
                    openImage(url);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void errorService(HappyException error) {
        handleException(error);
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }
}
