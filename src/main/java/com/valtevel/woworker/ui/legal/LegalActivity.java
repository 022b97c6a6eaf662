/*
 * Intent extras pick one of three sources in onCreate. A handed-over list is drawn at once with no
 * request. Otherwise loadLegal starts a LegalLoader fetch under a progress dialog, which
 * onLegalLoaded or failureCall dismisses. The legals field set in onCreate decides what the accept
 * button does. Every text, whether given or loaded, goes through showLegal, which appends it to
 * the same container.
 */
package com.valtevel.woworker.ui.legal;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valtevel.woworker.beans.Legal;
import com.valtevel.woworker.beans.LegalResponse;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import api.parser.StringUtils;
import api.parser.UrlBuilder;
import app.activities.BaseActivity;
import app.api.LegalAcceptLoader;
import app.api.LegalLoader;
import app.data.ServiceResponse;
import app.model3.UserSession;
import databinding.LegalBinding;
import strings.StringDecoder;

/**
 * Shows legal texts: the pending ones WhatsupActivity hands over, the version of a response
 * picked in SettingsLegalActivity, or the text of the type the login screen asks for, the last
 * two loaded with LegalLoader. The button accepts the pending texts (LegalAcceptLoader), if it was
 * handed any, then closes the screen with RESULT_OK, on which the list that opened it reloads.
 */
public class LegalActivity extends BaseActivity implements LegalLoader.LegalLoaderCallback,
        LegalAcceptLoader.LegalAcceptCallback {

    private LegalBinding binding;
    /** The pending texts handed over to be accepted; null when the screen only shows a text. */
    private ArrayList<Legal> legals;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LegalBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.acceptButton.setText(StringUtils.translate("ACCEPT"));
        binding.acceptButton.setOnClickListener(this::onAcceptClicked);

        // A present list puts the screen in accept mode; the other two branches leave legals null,
        // which later makes the button skip the accept request.
        legals = (ArrayList<Legal>) getIntent().getSerializableExtra(StringDecoder.decode(-534763542089149L));
        if (legals != null) {
            for (Legal legal : legals) {
                showLegal(legal);
            }
        } else if (getIntent().hasExtra(StringDecoder.decode(-239909742251453L))) {
            LegalResponse response = (LegalResponse) getIntent().getSerializableExtra(StringDecoder.decode(-239952691924413L));
            if (response != null) {
                // The response's date is shown above the text; with no response the date line is
                // left untouched and the text still loads.
                binding.responseText.setText(response.getDate());
                binding.responseText.setVisibility(View.VISIBLE);
            }
            loadLegal(getIntent().getStringExtra(StringDecoder.decode(-239909742251453L)), null);
        } else {
            // With neither extra, the type extra is read with 0 as its default when absent.
            loadLegal(null, getIntent().getIntExtra(StringDecoder.decode(-487291268566461L), 0));
        }
    }

    /**
     * Both callers pass exactly one of versionId and type and leave the other null; UrlBuilder
     * receives both either way.
     */
    private void loadLegal(String versionId, Integer type) {
        UserSession session = UserSession.getInstance(this);
        // With no session the URL is built with a null session id instead of stopping here.
        String sessionId = session != null ? session.getSessionId() : null;
        String url = UrlBuilder.buildLegalUrl(sessionId, versionId, type, DeviceInfo.getAppVersion(this), DeviceInfo.getDeviceId(this));
        setProgressMessage(StringUtils.translate("LOADING"));
        showProgressDialog();
        LegalLoader.fetch(url, this);
    }

    private void showLegal(Legal legal) {
        TextView title = new TextView(this);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setText(legal.getTitle());
        binding.legalContainer.addView(title);

        TextView text = new TextView(this);
        text.setText(legal.getText());
        binding.legalContainer.addView(text);
    }

    private void onAcceptClicked(View view) {
        // With nothing to accept, no request is sent: the success callback runs directly with a
        // null response, which it never reads, and the screen closes with RESULT_OK.
        if (legals == null || legals.isEmpty()) {
            onLegalAccepted(null);
            return;
        }
        // One id per pending text, in list order; three pending texts give a list of three ids
        // sent in a single request.
        ArrayList<String> ids = new ArrayList<>();
        for (Legal legal : legals) {
            ids.add(legal.getId());
        }
        UserSession session = UserSession.getInstance(this);
        String sessionId = session != null ? session.getSessionId() : null;
        String url = UrlBuilder.buildAcceptLegalUrl(sessionId, ids, DeviceInfo.getAppVersion(this), DeviceInfo.getDeviceId(this));
        setProgressMessage(StringUtils.translate("LOADING"));
        showProgressDialog();
        LegalAcceptLoader.fetch(url, this);
    }

    @Override
    public void onLegalAccepted(ServiceResponse response) {
        // Reached both from the loader's answer and from the direct path in onAcceptClicked, where
        // no dialog was shown, so the dismiss must tolerate that.
        dismissProgressDialog();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onLegalLoaded(Legal legal) {
        dismissProgressDialog();
        // A null text only dismisses the dialog and leaves the container as it is.
        if (legal != null) {
            showLegal(legal);
        }
    }

    @Override
    public void failureCall(HappyException happyException) {
        // Both loaders report here, so a failed load or a failed accept leaves the screen open
        // with the dialog gone.
        dismissProgressDialog();
        handleException(happyException);
    }
}
