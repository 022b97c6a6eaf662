/*
 * Hosts the signature list and carries out everything the presenter asks of the view: two tabs,
 * the recycler, dialogs, a progress indicator and navigation to other activities. onCreateView
 * builds the binding, then creates and starts the presenter. Start calls straight back into
 * setupActions and setupRecyclerView, so the binding has to exist before start runs. User input
 * flows the other way: tab taps, PIN dialog results and the return from the external link page go
 * to the presenter, which drives the interactor.
 */
package app.signatures;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.DocumentTicket;
import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.woworker.ui.reports.add_ticket.AddTicketActivity;
import com.valtevel.woworker.ui.reports.detail_ticket.DetailTicketActivity;
import com.valtevel.woworker.ui.settings.security.change_pin.ChangePinActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.SignaturesFragmentBinding;

import api.parser.Strings;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;
import app.activities.BaseFragment;

import viewer.DocumentViewer;

public class SignaturesFragment extends BaseFragment implements SignaturesView {

    private SignaturesFragmentBinding binding;
    private SignaturesPresenter presenter;

    public static SignaturesFragment newInstance() {
        return new SignaturesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SignaturesFragmentBinding.inflate(inflater, container, false);
        presenter = new SignaturesPresenterImpl(this);
        presenter.start();
        return binding.getRoot();
    }

    @Override
    public void setupActions() {
        binding.firstTab.setText(Strings.translate(StringDecoder.decode(-298145203817917L)));
        binding.secondTab.setText(Strings.translate(StringDecoder.decode(-298179563556285L)));
        // Tab index 0 lists pending signatures and 1 signed ones. The presenter maps the index,
        // and updateTabs relies on the children of tabsLayout being in the same order.
        binding.firstTab.setOnClickListener(SignaturesFragment.this::onFirstTabClick);
        binding.secondTab.setOnClickListener(SignaturesFragment.this::onSecondTabClick);
    }

    private void onFirstTabClick(View view){
        onTabSelected(0);
    }

    private void onSecondTabClick(View view){
        onTabSelected(1);
    }

    /**
     * The presenter ignores the list change until signatures have loaded, but the tab styling
     * still switches.
     */
    private void onTabSelected(int tab) {
        presenter.showSignatureList(tab);
        updateTabs(tab);
    }

    private void updateTabs(int position) {
        // Every child of tabsLayout is cast to TextView, so that layout must hold only text tabs;
        // the child at index position gets the selected style and all others the unselected one.
        for(int i = 0; i < binding.tabsLayout.getChildCount(); i++) {
            if(i==position){
                styleSelectedTab((TextView)binding.tabsLayout.getChildAt(i));
            } else {
                styleUnselectedTab((TextView)binding.tabsLayout.getChildAt(i));
            }
        }
    }

    private void styleSelectedTab(TextView tabView){
        // Leaves the tab unstyled when the fragment is detached.
        if(getContext()==null) return;
        tabView.setTextColor(getContext().getResources().getColor(R.color.text_white));
        Drawable background = ResourcesCompat.getDrawable(getResources(), R.drawable.background_button, null);
        if(background != null) {
            int color = getResources().getColor(R.color.profile_signature_1);
            // SRC_ATOP paints the signature colour only where the button shape is drawn, keeping
            // its transparent areas.
            background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            tabView.setBackground(background);
        }
    }

    private void styleUnselectedTab(TextView tabView){
        tabView.setTextColor(getResources().getColor(R.color.profile_signature_1));
        tabView.setBackground(null);
    }

    @Override
    public void setSelectedTab(int position) {
        updateTabs(position);
    }

    @Override
    public void setAdapter(SignaturesAdapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void openDocumentViewer(String name, Uri uri) {
        new DocumentViewer(getActivity()).open(name, uri);
    }

    @Override
    public void openExternalLink(String link, String guid) {
        Intent intent = new Intent(getActivity(), ExternalContentWebviewActivity.class);
        intent.putExtra(StringDecoder.decode(-298381427019197L), link);
        // Whatever result the web page returns, the callback asks the presenter to send the
        // signature for this guid; the ActivityResult itself is never inspected.
        resultLauncher.launchWithCallback(intent, result -> onExternalLinkResult(guid, result));
    }

    private void onExternalLinkResult(String guid, ActivityResult activityResult){
        requestSignature(guid);
    }

    private void requestSignature(String guid){
        presenter.requestSignature(guid);
    }

    @Override
    public void openSignatureDetail(String signGuid) {
        Intent intent = new Intent(getContext(), DetailTicketActivity.class);
        Bundle b = new Bundle();
        b.putString(StringDecoder.decode(-298312707542461L), signGuid);// guid
        b.putString(StringDecoder.decode(-298359952182717L), String.valueOf(10));
        intent.putExtras(b);
        this.startActivity(intent);
    }

    @Override
    public void openChangePin() {
        Intent intent = new Intent(getActivity(), ChangePinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecoder.decode(-233097924119997L), true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void errorService(HappyException e) {
        // Assumes the host activity is a BaseActivity; a detached fragment drops the error.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(e);
        }
    }

    @Override
    public void openAddTicket(TypeTicket typeTicket) {
        Intent intent = new Intent(getActivity(), AddTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(StringDecoder.decode(-390285137219005L), typeTicket);
        bundle.putString(StringDecoder.decode(-298630535122365L), Strings.translate(StringDecoder.decode(-298699254599101L)));
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void showPinInput(String guid, DocumentTicket document, boolean isConfidential) {
        DialogUtils.showPinDialog(
                (BaseActivity)getActivity(),
                isConfidential,
                bundle -> storeSecurityPinAndSign(document, guid, isConfidential, bundle),
                this::onPinInputCancel
        );
    }

    private void onPinInputCancel(Bundle dataBundle){
        presenter.requestPinSetup();
    }

    private void storeSecurityPinAndSign(DocumentTicket document, String guid, boolean isConfidential, Bundle dataBundle) {
        // The PIN is written onto the document object, which is where downloadDocument later reads
        // it for the URL; a missing key falls back to the given default.
        String securityPin = dataBundle.getString(StringDecoder.decode(-78882828389821L), StringDecoder.decode(-298892528127421L));
        document.setSecurityPin(securityPin);
        presenter.openDocument(guid, document, !isConfidential);
    }

    @Override
    public void showPinSetupDialog() {
        // The listener passed in calls retryLoad, which fetches signature link data; on success
        // the interactor ends in openChangePin, and on a not-assigned reply in showDataError.
        DialogUtils.showConfirmDialog(
                (BaseActivity) getActivity(),
                StringDecoder.decode(-298415786757565L),
                Strings.translate(StringDecoder.decode(-298420081724861L)),
                Strings.translate(StringDecoder.decode(-298510276038077L)),
                Strings.translate(StringDecoder.decode(-298548930743741L)),
                this::onPinDialogCancel
        );
    }

    private void onPinDialogCancel(DialogInterface dialogInterface, int i){
        presenter.retryLoad();
    }

    @Override
    public void showEmptyState(boolean isEmpty) {
        // Called after each list switch with the shown list's emptiness, so the placeholder
        // follows the selected tab.
        if (isEmpty) {
            SpannableString text = new SpannableString(Strings.translate(StringDecoder.decode(-298222513229245L)));
            binding.emptyState.setVisibility(View.VISIBLE);
            binding.emptyState.setEmptyContent(
                    text,
                    R.drawable.wow_icon_empty_state_docs
            );
        } else {
            binding.emptyState.setVisibility(View.GONE);
        }
    }

    @Override
    public void showDialog(String title, String text) {
        DialogUtils.showMessageDialog((BaseActivity) getActivity(), title, text);
    }

    @Override
    public void showToast(String message) {
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void finishLoading() {
        dismissProgress();
    }
}
