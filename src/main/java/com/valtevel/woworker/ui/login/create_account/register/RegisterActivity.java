package com.valtevel.woworker.ui.login.create_account.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.activities.BaseActivity;
import app.api.RegisterMailLoader;
import app.auth.RegisterPresenter;
import app.model3.LoginConfig;
import app.model3.StatusInfo;
import databinding.RegisterBinding;
import strings.StringDecoder;

/**
 * In-app registration, started by LoginLinks when the company has no registration URL: the user
 * gives an e-mail, /api/register_mail sends the code to it, and the verification screen built by
 * RegisterPresenter follows. The chain's OK result is passed back to the login screen.
 */
public class RegisterActivity extends BaseActivity implements RegisterMailLoader.RegisterMailCallback {

    private RegisterBinding binding;
    private RegisterPresenter presenter;
    private LoginConfig company;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        presenter = new RegisterPresenter(this);
        // LoginLinks adds the company only when one is loaded.
        company = (LoginConfig) getIntent().getSerializableExtra(StringDecoder.decode(-559884805803453L));

        binding.sendButton.setText(StringUtils.translate("ACCEPT"));
        binding.sendButton.setOnClickListener(this::onSendClicked);
    }

    /**
     * @return the company the user registers with, null when none was loaded.
     */
    public LoginConfig getCompany() {
        return company;
    }

    private void onSendClicked(View view) {
        email = binding.emailEditText.getText().toString();
        String cmp = company != null ? String.valueOf(company.getClientId()) : null;
        String url = UrlBuilder.buildRegisterMailUrl(cmp, email, DeviceInfo.getDeviceId(this), DeviceInfo.getAppVersion(this));
        setProgressMessage(StringUtils.translate("LOADING"));
        showProgressDialog();
        RegisterMailLoader.fetch(url, this);
    }

    @Override
    public void onMailSent(StatusInfo status) {
        dismissProgressDialog();
        // As on the verification screen, only status 1 lets the user go on.
        if (status != null && status.getStatus() == 1) {
            Intent intent = presenter.buildIntent(email, status.getStatus(), status);
            activityResultLauncher.launchWithCallback(intent, this::onVerificationResult);
        } else {
            handleException(new ConnectionServiceException());
        }
    }

    private void onVerificationResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        dismissProgressDialog();
        handleException(happyException);
    }
}
