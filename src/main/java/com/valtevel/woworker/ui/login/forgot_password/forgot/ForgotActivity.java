package com.valtevel.woworker.ui.login.forgot_password.forgot;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.activities.BaseActivity;
import app.api.ForgotMailLoader;
import app.data.ServiceResponse;
import app.model3.LoginConfig;
import databinding.ForgotBinding;
import strings.StringDecoder;

/**
 * In-app password recovery, started by LoginLinks when the company has no password URL: the
 * e-mail the user gives goes to /api/forgot_mail, and an OK answer closes the screen with
 * RESULT_OK, on which the login screen tells the user to look at the mail.
 */
public class ForgotActivity extends BaseActivity implements ForgotMailLoader.ForgotMailCallback {

    private ForgotBinding binding;
    private LoginConfig company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ForgotBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // LoginLinks adds the company only when one is loaded.
        company = (LoginConfig) getIntent().getSerializableExtra(StringDecoder.decode(-559648582602173L));

        binding.sendButton.setText(StringUtils.translate("ACCEPT"));
        binding.sendButton.setOnClickListener(this::onSendClicked);
    }

    private void onSendClicked(View view) {
        String cmp = company != null ? String.valueOf(company.getClientId()) : null;
        String url = UrlBuilder.buildForgotMailUrl(cmp, binding.emailEditText.getText().toString(),
                DeviceInfo.getDeviceId(this), DeviceInfo.getAppVersion(this));
        setProgressMessage(StringUtils.translate("LOADING"));
        showProgressDialog();
        ForgotMailLoader.fetch(url, this);
    }

    @Override
    public void onMailSent(ServiceResponse response) {
        dismissProgressDialog();
        if (response.isStatusOk()) {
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
