/*
 * Hosts the survey feed list and serves as the view side of a presenter pair. onCreateView
 * inflates the binding, gives the feed a linear layout manager and creates a SurveyPresenter with
 * this fragment and its arguments bundle. The presenter then calls the SurveyListView methods here
 * to set the adapter, push items, show dialogs, progress and errors. Lifecycle callbacks forward
 * pause, resume and release to the feed view. Several callbacks set a result code and finish the
 * host activity, and many of them cast it to BaseActivity or SurveyActivity, so they rely on one
 * of those being the host.
 */
package app.survey;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.customviews.EditTextCF;
import com.valtevel.woworker.customviews.empty_view.EmptyView;
import com.valtevel.woworker.ui.survey.SurveyActivity;
import com.valtevel.woworker.ui.survey.detail_survey.DetailSurveyActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import databinding.FragmentSurveyBinding;

import java.util.ArrayList;

import api.parser.Logger;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.activities.BaseFragment;
import app.alerts2.DialogUtils;
import app.model3.Survey;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;

import autoplay.AutoplayState;

import chat.ChatListItem;

public class SurveyFragment extends BaseFragment implements SurveyListView
{
    private static final String fragmentTag = StringDecoder.decode(-367350011858365L);

    /**
     * Assigned in onCreateView. Lifecycle and feed methods below dereference it, so they must only
     * run while the view exists.
     */
    private FragmentSurveyBinding binding;

    /**
     * Created in onCreateView and used by the result handler and the dialog callbacks, which
     * therefore need onCreateView to have run first.
     */
    private SurveyView presenter;

    /**
     * The four values are stored in the fragment arguments. onCreateView hands that whole bundle
     * to the presenter, so the keys written here must match the ones the presenter reads.
     */
    public static SurveyFragment newInstance(String bundleMessage, boolean finishOnHomeButton,
                                             String source, String rootId)
    {
        SurveyFragment fragment = new SurveyFragment();

        Bundle args = new Bundle();
        args.putString(StringDecoder.decode(-365778053828029L), bundleMessage);
        args.putBoolean(StringDecoder.decode(-365821003500989L), finishOnHomeButton);
        args.putString(StringDecoder.decode(-365876838075837L), source);
        args.putString(StringDecoder.decode(-365924082716093L), rootId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentSurveyBinding.inflate(inflater, container, false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        binding.feedView.setLayoutManager(layoutManager);

        // The presenter is created after the feed has its layout manager, so an adapter it
        // supplies through setAdapter lands on a list that is ready to lay out rows.
        presenter = new SurveyPresenter(this, getArguments());

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The feed is released before the superclass tears down the view, while the binding still
        // points at live views.
        binding.feedView.release();
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        binding.feedView.pause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        binding.feedView.resume();
    }

    @Override
    public void setAdapter(WallAdapter adapter)
    {
        binding.feedView.setAdapter(adapter);
    }

    /**
     * Despite the name, this ends the host screen. When finish is true, result code 1555 is set
     * first so the caller receives it; otherwise the activity closes with whatever result it
     * already had. Nothing happens when the fragment is detached.
     */
    @Override
    public void setLoading(boolean finish)
    {
        if (getActivity() != null)
        {
            if (finish)
            {
                getActivity().setResult(1555);
            }

            getActivity().finish();
        }
    }

    @Override
    public void errorService(HappyException exception)
    {
        // A detached fragment has no activity, so the exception is dropped. The host must be a
        // BaseActivity or the cast throws.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).handleException(exception);
        }
    }

    @Override
    public void showSurvey(Survey post, boolean finishOnHomeButton, String source, String rootId)
    {
        // Opens the detail screen with the survey and the three navigation values as extras. Its
        // result arrives through the launcher callback in handleResult.
        Intent intent = new Intent(getActivity(), DetailSurveyActivity.class);

        intent.putExtra(StringDecoder.decode(-366022866963901L), post);
        intent.putExtra(StringDecoder.decode(-366052931734973L), finishOnHomeButton);
        intent.putExtra(StringDecoder.decode(-366113061277117L), source);
        intent.putExtra(StringDecoder.decode(-366160305917373L), rootId);
        resultLauncher.launchWithCallback(intent, activityResult -> {
            handleResult(activityResult);
        });
    }

    /**
     * RESULT_OK from the detail screen sets result 105 with the presenter's survey title and
     * status text, then asks the presenter to delete the survey. Any other code, such as a back
     * press, sets 108. Either way the host activity is finished afterwards.
     */
    private void handleResult(ActivityResult result)
    {
        if (result.getResultCode() == Activity.RESULT_OK)
        {
            Intent returnIntent = new Intent();
            returnIntent.putExtra(StringDecoder.decode(-366190370688445L), presenter.getSurveyTitle());
            returnIntent.putExtra(StringDecoder.decode(-366224730426813L), presenter.getStatusText());
            if (getActivity() != null) {
                getActivity().setResult(105, returnIntent);
            }
            // Runs after the return intent is filled, so the title and status text are read before
            // the survey is removed.
            presenter.deleteSurvey();
        }
        else if (getActivity() != null) {
            getActivity().setResult(108);
        }

        getActivity().finish();
    }

    @Override
    public void setActionsEnabled(boolean favourite, boolean options)
    {
        // The cast assumes a SurveyActivity host; any other activity type throws
        // ClassCastException.
        if (getActivity() != null) {
            ((SurveyActivity) getActivity()).setPendingFlags(favourite, options);
        }
    }

    @Override
    public void showDialog(String tipeDialog, String messageDialog)
    {
        // isAdded guards getContext and getView, which are unusable once the fragment is detached.
        if (isAdded())
        {
            String mhelp = StringUtils.translate(StringDecoder.decode(-365954147487165L));
            // A non-empty message from the caller wins; otherwise the translated default text is
            // shown.
            mhelp = TextUtils.isEmpty(messageDialog) ? mhelp : messageDialog;

            EmptyView emptyView = new EmptyView(getContext());
            // -1 is MATCH_PARENT for both width and height, so the empty view fills the root.
            emptyView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

            LinearLayout layout = (LinearLayout) getView();

            if(layout != null) {
                emptyView.setEmptyContent(mhelp, R.drawable.wow_icon_404);
                // Index 0 places the empty view before the feed inside the root, which this code
                // expects to be a LinearLayout.
                layout.addView(emptyView, 0);
            }
        }
    }

    @Override
    public void showItems(ArrayList<ChatListItem> items)
    {
        binding.feedView.setMediaObjects(items);
    }

    @Override
    public void showSurveyInfo(AutoplayState activePlayerId)
    {
        binding.feedView.setAutoplayStatus(activePlayerId);
    }

    @Override
    public void setTitle(String title)
    {
        if (getActivity() instanceof SurveyActivity) {
            ((SurveyActivity)getActivity()).setToolbarTitle(title);
        }
    }

    @Override
    public void showOptionsMenu(ArrayList<PopupItem> items, View view)
    {
        // The anchor view positions the popup, and items are shown in list order.
        new OptionsDialogView(getActivity(), view).showItemsSimple(items);
    }

    @Override
    public void showConfirm(String title, String message, DialogInterface.OnClickListener onConfirmListener)
    {
        // The single translated button runs the caller's listener; the dialog itself does nothing
        // else.
        DialogUtils.showSingleButtonDialog((BaseActivity)getActivity(), title, message, StringUtils.translate(StringDecoder.decode(-367319947087293L)), onConfirmListener);
    }

    @Override
    public void openDocument(final Document document) {
        // Shows a confirm dialog about the document. Only the positive button reaches
        // onDeleteConfirmed, which hands the document to the presenter.
        DialogUtils.showConfirmDialog(
            (BaseActivity)getActivity(),
            StringUtils.translate(StringDecoder.decode(-367126673558973L)) + StringDecoder.decode(-367165328264637L) + StringUtils.translate(StringDecoder.decode(-367173918199229L)).toLowerCase(),
            StringUtils.translate(StringDecoder.decode(-367199688003005L)),
            StringUtils.translate(StringDecoder.decode(-367259817545149L)),
            StringUtils.translate(StringDecoder.decode(-367289882316221L)),
            (dialog, which) -> onDeleteConfirmed(document, dialog, which));
    }

    /**
     * Starts the presenter's download for the document, then closes the dialog that triggered it.
     */
    private void onDeleteConfirmed(Document document, DialogInterface dialog, int which)
    {
        presenter.downloadDocument(document);
        dialog.dismiss();
    }

    @Override
    public void showFirstRunHint()
    {
        // The alert icon is passed as the string form of its resource id, and the dialog gets the
        // accent colour and no click listener.
        DialogUtils.showInfoDialogDefault((BaseActivity)getActivity(), StringUtils.translate(StringDecoder.decode(-366826025848253L)), StringUtils.translate(StringDecoder.decode(-366894745324989L)), String.valueOf(R.drawable.wall_icon_alert_url), StringUtils.translate(StringDecoder.decode(-367023594343869L)), AppUtils.accentColor, null);
    }

    @Override
    public void finishLoading()
    {
        dismissProgress();
    }

    @Override
    public void showNoUserError()
    {
        // Asks the user for a phone number. The send action calls onSendClicked with the input
        // view, and the other button only dismisses the dialog.
        DialogUtils.showPhoneInputDialog(
            (BaseActivity)getActivity(),
            StringUtils.translate(StringDecoder.decode(-366649932189117L)),
            StringUtils.translate(StringDecoder.decode(-366692881862077L)),
            StringUtils.translate(StringDecoder.decode(-366731536567741L)),
            StringUtils.translate(StringDecoder.decode(-366770191273405L)),
            SurveyFragment.this::onSendClicked,
            (dialog, which) -> dismissDialog(dialog, which));
    }

    private static void dismissDialog(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    /**
     * The view passed by the dialog must be the EditTextCF input, because it is cast directly. A
     * null Editable is ignored, while empty text is still forwarded to the presenter unchanged.
     */
    private void onSendClicked(View view)
    {
        EditTextCF editText = (EditTextCF)view;

        if (editText.getText() != null) {
            final String phone = editText.getText().toString();
            presenter.updateUserKey(phone);
        }
    }

    @Override
    public void showHint(String errorText)
    {
        // The title is decoded but not translated, unlike the button texts. The positive button
        // triggers onRetry.
        DialogUtils.showConfirmDialog((BaseActivity)getActivity(), StringDecoder.decode(-367066544016829L), errorText,
            StringUtils.translate(StringDecoder.decode(-367070838984125L)), StringUtils.translate(StringDecoder.decode(-367096608787901L)), (dialog, which) -> onRetry(dialog, which));
    }

    /**
     * Asks the presenter to load the survey content again. The dialog is not dismissed here.
     */
    private void onRetry(DialogInterface dialog, int which) {
        presenter.showSurveyContent();
    }

    @Override
    public void showToast(String message)
    {
        // Despite the name, no toast appears: the message becomes the progress text and the
        // progress indicator is shown. finishLoading hides it.
        setProgressMessage(message);
        showProgress();
    }

    @Override
    public void showToast6(String text)
    {
        try
        {
            // Builds an intent from the decoded action with the text parsed as its data URI. If no
            // activity can handle it, the error is logged and the screen stays as it is.
            Intent intent = new Intent(StringDecoder.decode(-366267680099773L));
            intent.setData(Uri.parse(text));
            startActivity(intent);
        }
        catch (ActivityNotFoundException ex) {
            Logger.logError(StringDecoder.decode(-366383644216765L), StringDecoder.decode(-366448068726205L), ex);
        }
    }


    @Override
    public void showNotice(String t)
    {
        // Wraps the intent in a chooser. The resolveActivity check means nothing starts, instead
        // of throwing, when no installed app can handle the URI or the fragment is detached.
        Intent dialIntent = new Intent(StringDecoder.decode(-366478133497277L), Uri.parse(t));
        Intent intent = Intent.createChooser(dialIntent, StringUtils.translate(StringDecoder.decode(-366594097614269L)));

        if ((getActivity() != null) && (dialIntent.resolveActivity(getActivity().getPackageManager()) != null)) {
            startActivity(intent);
        }
    }
}
