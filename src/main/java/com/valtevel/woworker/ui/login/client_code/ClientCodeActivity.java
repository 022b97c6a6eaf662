package com.valtevel.woworker.ui.login.client_code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.activities.BaseActivity;
import app.api.FetchListRequest;
import app.login.LoginLinkBinder;
import app.model3.LoginConfig;
import databinding.ClientCodeBinding;
import strings.StringDecoder;

/**
 * Company code entry, started by LoginActivity for a result: the code is sent to
 * /api/client_code as the login screen sends a company's client id, and the company's LoginConfig
 * goes back with RESULT_OK under the key LoginActivity reads.
 */
public class ClientCodeActivity extends BaseActivity implements FetchListRequest.FetchListCallback {

    private ClientCodeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ClientCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.sendButton.setText(StringUtils.translate("ACCEPT"));
        binding.sendButton.setOnClickListener(this::onSendClicked);
    }

    private void onSendClicked(View view) {
        String url = UrlBuilder.buildLoginUrl(binding.codeEditText.getText().toString(), null, null,
                DeviceInfo.getDeviceId(this), DeviceInfo.getDeviceModel(this));
        setProgressMessage(StringUtils.translate("LOADING"));
        showProgressDialog();
        FetchListRequest.fetchList(url, false, 0, null, this);
    }

    /**
     * Same rule as LoginInteractorImpl: only a config with status 1 is taken, and it keeps the
     * reply as its login url, the form in which the login screen stores it.
     */
    @Override
    public void onListLoaded(LoginConfig config, int requestID, LoginLinkBinder linkBinder, String jsonString, boolean shouldPropagate) {
        dismissProgressDialog();
        if (config != null && config.getStatus() == 1) {
            config.setLoginUrl(jsonString);
            Intent data = new Intent();
            data.putExtra(StringDecoder.decode(-485410072890813L), config);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onListFailed(HappyException happyException) {
        dismissProgressDialog();
        handleException(happyException);
    }

    @Override
    public void failureCall(HappyException happyException) {
        onListFailed(happyException);
    }
}
