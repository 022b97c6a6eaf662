/*
 * Runs one login step as a view for an AuthPresenter and returns its outcome to the caller through
 * setResult. onCreate inflates the layout, creates the presenter with this activity as its view,
 * hands it the intent extras and then calls continueFlow. The presenter then drives the screen
 * through the view callbacks: progress on or off, authorization requests launched with
 * AuthIntents, or a finish with a result. Authorization responses come back through
 * handleAuthResponse and are passed on to the presenter.
 */
package com.valtevel.woworker.ui.login.open_id;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import databinding.OpenIdLoginBinding;

import net.openid.appauth.AuthorizationException;

import app.auth2.AuthPresenter;
import app.auth2.AuthPresenterView;
import app.auth2.AuthView;

import strings.StringDecoder;

import session2.LogoutPresenter;

import authorization.AuthIntents;
import authorization.AuthorizationCallback;
import authorization.AuthorizationResult;
import authdata.ConfigData;

public class OpenIDLoginActivity extends androidx.appcompat.app.AppCompatActivity implements AuthView, AuthorizationCallback {

    /**
     * Set in onCreate; the progress and config views it holds are read by later callbacks, so none
     * of them may run before onCreate.
     */
    private OpenIdLoginBinding binding;
    private AuthPresenterView presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = OpenIdLoginBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        presenter = new AuthPresenter(this);
        if (getIntent() != null) {
            // Extras can be null and are passed on as they are; restoring happens before
            // continueFlow so the flow resumes from them.
            presenter.restoreState(getIntent().getExtras());
        }

        presenter.continueFlow();
    }

    @Override
    public void showLoading() {
        binding.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishLoading() {
        // Nothing to do
    }

    @Override
    public void showUser(@NonNull ConfigData configData) {

        // Builds a request from the config view, this activity and the presenter's config data,
        // then launches it.
        new AuthIntents.Builder()
                .withConfig(binding.config)
                .withContext(this)
                .withConfigData(configData)
                .buildRequest()
                .launch();
    }

    @Override
    public void openAuthPage(@NonNull String configAsJson, @NonNull String baseEndPoint) {
        Intent intent = new Intent();
        // The caller reads both values under the same constant keys; RESULT_OK with finish hands
        // them back.
        intent.putExtra(StringDecoder.decode(-492153171545533L), configAsJson);
        intent.putExtra(StringDecoder.decode(-492196121218493L), baseEndPoint);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showFailure(int code) {
        // The given code becomes the result code with no data intent, so cancelLogin reports
        // RESULT_CANCELED and showErrorDialog reports its error number.
        setResult(code);
        finish();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void cancelLogin(@Nullable AuthorizationException exception) {
        showFailure(Activity.RESULT_CANCELED);
    }

    @Override
    public void onCancelled() {
        // Does not finish the screen; the logout presenter handles the cancelled authorization.
        new LogoutPresenter(this).handleAuthorizationError();
    }

    @Override
    public Context getContext() {
        // Gives the application context; getActivity returns this activity for callers that need
        // one.
        return getApplicationContext();
    }

    @Override
    public void handleAuthResponse(@Nullable net.openid.appauth.AuthorizationResponse response,
            @Nullable AuthorizationException exception, @Nullable net.openid.appauth.AuthorizationService tokenResponse) {
        // The response is recorded first, then the same response and the service drive the
        // follow-up request.
        presenter.onAuthorizationResponse(response, exception);
        presenter.performAuthRequest(response, tokenResponse);
    }

    @Override
    public void saveConfig(@NonNull AuthorizationResult build) {
        new AuthIntents.Builder()
                .withConfig(binding.config)
                .withAuthResult(build)
                .withContext(this)
                .buildResult()
                .start();
    }

    @Override
    public void hideLoading() {
        // INVISIBLE keeps the space the progress view takes in the layout.
        binding.progress.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showErrorDialog(int error) {
        showFailure(error);
    }

    @Override
    public void showToast(String message) {
        // Nothing to do

    }

    /**
     * Shows a message with an OK button while this screen is alive.
     */
    @Override
    public void showDialog(String title, String message) {
        if (!isFinishing() && !isDestroyed()) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
