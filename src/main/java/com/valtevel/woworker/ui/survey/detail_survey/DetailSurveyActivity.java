/*
 * Shows the answer screen for one survey and delegates its logic to a SurveyAnswersPresenter. That
 * presenter is created in onCreate from the intent and reached through the MultimediaView
 * interface. It calls back through AnswersView methods: setItemClickListener installs the current
 * question fragment, which later supplies answers, comment and signature, and showForm records
 * which extra resources the survey has. showDialog, setPosition and showCounter drive the buttons
 * and the progress bar. computeOptions counts the document, URL and gallery actions, which then
 * appear as separate toolbar icons or, when there are two or more, collapse into one options
 * popup.
 */
package com.valtevel.woworker.ui.survey.detail_survey;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.model3.Survey;
import app.mvp.questions.AnswersView;
import app.mvp.questions.MultimediaView;
import app.popup.OptionType;
import app.ui.popups.ActionCallback;
import app.ui.popups.OptionsDialogView;
import app.ui.popups.PopupItem;

import com.bumptech.glide.Glide;
import api.parser.Strings;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Answer;
import com.valtevel.woworker.beans.MultimediaFile;
import com.valtevel.woworker.beans.PopupOption;
import com.valtevel.woworker.ui.image_viewer.FullScreenImageGalleryActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.ActivityDetailSurveyBinding;

import forms.ItemClickListener;

import strings.StringDecoder;

import java.util.ArrayList;

public class DetailSurveyActivity extends BaseActivity implements AnswersView {

    private ActivityDetailSurveyBinding binding;
    private MultimediaView presenter;
    /**
     * Number of available extra actions (document, URL, gallery), recomputed by computeOptions and
     * read by onPrepareOptionsMenu.
     */
    private int optionCount = 0;
    private boolean hasDocument, hasUrl, hasGallery;
    /**
     * Assigned in onPrepareOptionsMenu, which runs before the menu is shown, and compared by id in
     * onOptionsItemSelected.
     */
    private MenuItem documentItem, urlItem, galleryItem, optionsItem;
    /**
     * The question fragment supplied through setItemClickListener; it stays null until the
     * presenter installs one.
     */
    private ItemClickListener currentFragment;

    /**
     * hasDocument and hasUrl are reset here and each needs a non-empty link that starts with the
     * decoded prefix. hasGallery is not reset here, so showForm sets it before calling this. For
     * example, a matching document link plus a gallery gives optionCount 2.
     */
    private void computeOptions(Survey multimediaForm) {

        optionCount = 0;
        hasDocument = hasUrl = false;
        if(!TextUtils.isEmpty(multimediaForm.getDocumentUrl()) && multimediaForm.getDocumentUrl().startsWith(StringDecoder.decode(-363888268217789L)))
        {
            hasDocument = true;
            optionCount++;
        }
        if(!TextUtils.isEmpty(multimediaForm.getUrl()) && multimediaForm.getUrl().startsWith(StringDecoder.decode(-363909743054269L)))
        {
            hasUrl = true;
            optionCount++;
        }
        if(hasGallery) {
            optionCount++;
        }

        // Makes onPrepareOptionsMenu run again so the toolbar icons match the new flags and count.
        invalidateOptionsMenu();

    }

    private void applyColors() {

        binding.sendButton.setTextColor(AppUtils.primaryColor);
        binding.documentButton.setColorButton(AppUtils.primaryColor);
        binding.loadButton.setColorButton(AppUtils.primaryColor);

    }

    @Override
    public void setItemClickListener(ItemClickListener listener) {

        // The previous fragment's view is removed so answersContainer holds only the current
        // question.
        currentFragment = listener;
        binding.answersContainer.removeAllViews();
        binding.answersContainer.addView(listener.getView());

    }

    @Override
    public void showForm(Survey multimediaForm, boolean isGallery) {

        hasGallery = isGallery;
        computeOptions(multimediaForm);

    }

    public void openLink(String uri){
        Intent webIntent = new Intent(StringDecoder.decode(-364326354881981L), Uri.parse(uri));

        Intent chooserIntent = Intent.createChooser(webIntent, Strings.translate(StringDecoder.decode(-364442318998973L)));
        // The chooser is launched only when some installed activity can handle the intent;
        // otherwise the call does nothing.
        if (webIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(chooserIntent);
        }
    }

    @Override
    public void showNoResults(){

        // Hides the document and load buttons and appends an icon and a message to
        // answersContainer without clearing it first.
        binding.documentButton.setVisibility(View.INVISIBLE);
        binding.loadButton.setVisibility(View.INVISIBLE);


        LinearLayout.LayoutParams layoutParamsImage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView resultImage = new ImageView(this);
        resultImage.setLayoutParams(layoutParamsImage);
        ((LinearLayout.LayoutParams)resultImage.getLayoutParams()).setMargins(0,100,0,0);
        ((LinearLayout.LayoutParams)resultImage.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        if(getContext() != null){
            // The icon is loaded at 150 by 150 pixels and tinted with the same color as the
            // message text below it.
            Glide.with(getContext().getApplicationContext())
                    .load(ResourcesCompat.getDrawable(getResources(),R.drawable.surveydetail_icon_response, null))
                    .override(150,150)
                    .into(resultImage);
            resultImage.setColorFilter(getResources().getColor(R.color.background_profile_data));
        }


        TextView resultMessage = new TextView(this);
        resultMessage.setText(Strings.translate(StringDecoder.decode(-363750829264317L)));
        resultMessage.setTextSize(18f);
        resultMessage.setGravity(Gravity.CENTER);
        resultMessage.setTextColor(getResources().getColor(R.color.background_profile_data));
        resultMessage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,100));


        binding.answersContainer.addView(resultImage);
        binding.answersContainer.addView(resultMessage);
        ((LinearLayout.LayoutParams)binding.answersContainer.getLayoutParams()).gravity = Gravity.CENTER;
    }

    @Override
    public void hideKeyboard() {

        // Reports RESULT_OK to the calling screen and closes this one.
        setResult(RESULT_OK);
        finish();

    }

    @Override
    public String getComment() {

        // Falls back to the decoded default while no fragment is installed.
        String comment = StringDecoder.decode(-363806663839165L);
        if(currentFragment != null) {
            comment = currentFragment.getComment();
        }
        return comment;

    }

    @Override
    public void showToast(String message) {

        setProgressMessage(message);
        showProgressDialog();

    }

    @Override
    public ArrayList<Answer> getAnswers() {

        // With no fragment the caller receives a new empty list rather than null.
        ArrayList<Answer> answers = new ArrayList<>();
        if(currentFragment != null) {
            answers = currentFragment.getAnswers();
        }
        return answers;

    }

    public void setupToolbar() {

        ActionBar actionBar = getSupportActionBar();
        // The up arrow is enabled only when the presenter reports files. Because this queries the
        // presenter, the presenter must exist before this runs, as arranged in onCreate.
        if(actionBar != null && presenter.hasFiles()) {
            Drawable upArrow = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (upArrow != null) {
                upArrow.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(upArrow);
            }
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public void onBackPressed() {

        // During an upload, back opens a confirmation dialog and the screen is left only from
        // onLeaveConfirmed. With files present, back returns RESULT_CANCELED; with neither
        // condition, the back press is ignored.
        if(presenter.isUploading()) {
            DialogUtils.showSingleButtonDialog(this, Strings.translate(StringDecoder.decode(-364498153573821L)), Strings.translate(StringDecoder.decode(-364532513312189L)), Strings.translate(StringDecoder.decode(-364627002592701L)), this::onLeaveConfirmed);
        } else if(presenter.hasFiles()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }

    }

    /**
     * Calls super.onBackPressed directly, which skips the upload check in this class's
     * onBackPressed.
     */
    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        presenter.captureImage();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    private void openGallery() {
        ArrayList<MultimediaFile> images = presenter.getMultimediaFiles();
        Intent fullScreenIntent = new Intent(getActivity(), FullScreenImageGalleryActivity.class);
        // The gallery receives the presenter's file list together with fixed extras: the second
        // passes 0 and the last passes 1.
        fullScreenIntent.putExtra(StringDecoder.decode(-364103016582589L), images);
        fullScreenIntent.putExtra(StringDecoder.decode(-364150261222845L), 0);
        fullScreenIntent.putExtra(StringDecoder.decode(-364206095797693L), StringDecoder.decode(-364240455536061L));
        fullScreenIntent.putExtra(StringDecoder.decode(-364244750503357L), 1);
        startActivity(fullScreenIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityDetailSurveyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        // Created after the binding and action bar are in place, since setupToolbar below queries
        // the presenter.
        presenter= new SurveyAnswersPresenter(this, getIntent());


        // Tints the progress bar with the primary color; SRC_IN keeps the drawable's own shape.
        binding.progressBar.getProgressDrawable().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_IN);

        setupToolbar();
        applyColors();

        binding.sendButton.setOnClickListener(this::onSendClick);
        binding.documentButton.setOnButtonClickListener(this::onDocumentClick);
        binding.loadButton.setOnButtonClickListener(this::onLoadClick);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_survey, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so the same upload and file checks apply. The other items
        // run their action and then fall through to the super call.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == documentItem.getItemId()) {
            openLink(presenter.getMultimediaForm().getDocumentUrl());
        } else if(item.getItemId() == urlItem.getItemId()) {
            openLink(presenter.getMultimediaForm().getUrl());
        } else if (item.getItemId() == galleryItem.getItemId()) {
            openGallery();
        } else if(item.getItemId() == optionsItem.getItemId()) {
            // The popup is anchored to the toolbar view that has the action_options id.
            showOptionsPopup(getActivity().findViewById(R.id.action_options), presenter.getMultimediaForm());
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        boolean isVisible = super.onPrepareOptionsMenu(menu);

        documentItem = menu.findItem(R.id.action_document);
        // Icons are tinted on every prepare so they keep the primary color.
        documentItem.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        urlItem = menu.findItem(R.id.action_url);
        urlItem.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        galleryItem = menu.findItem(R.id.action_gallery);
        galleryItem.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        optionsItem = menu.findItem(R.id.action_options);
        optionsItem.getIcon().setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

        // All four items start hidden and are then shown according to the flags and count from
        // computeOptions.
        documentItem.setVisible(false);
        urlItem.setVisible(false);
        galleryItem.setVisible(false);
        optionsItem.setVisible(false);

        // With more than one option only the overflow item is shown
        if(optionCount > 1) {
            optionsItem.setVisible(true);
        } else {
            // Example: only a URL gives optionCount 1, so only the URL icon shows; zero options
            // leaves every item hidden.
            documentItem.setVisible(hasDocument);
            urlItem.setVisible(hasUrl);
            galleryItem.setVisible(hasGallery);
        }

        return isVisible;

    }

    @Override
    public void showDialog(String title, boolean upButton, boolean aPlus, boolean right_icon) {

        // Each flag chooses between VISIBLE and INVISIBLE, so hidden buttons keep their space in
        // the layout. The load button always gets the decoded, translated label.
        binding.documentButton.setText(title);
        if(upButton) binding.documentButton.setVisibility(View.VISIBLE);
        else binding.documentButton.setVisibility(View.INVISIBLE);

        binding.loadButton.setText(Strings.translate(StringDecoder.decode(-363810958806461L)));
        if(aPlus) binding.loadButton.setVisibility(View.VISIBLE);
        else binding.loadButton.setVisibility(View.INVISIBLE);

        if(right_icon) binding.sendButton.setVisibility(View.VISIBLE);
        else binding.sendButton.setVisibility(View.INVISIBLE);

    }

    @Override
    public void showHelpText(Spanned helpText) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The help text keeps its spans and becomes the action bar title.
            actionBar.setTitle(helpText);
        }

    }

    /**
     * The send button clears the presenter's files, the document button removes the last file and
     * the load button opens the camera.
     */
    private void onSendClick(View view) {

        presenter.clearFiles();

    }

    private void onDocumentClick(View view) {

        presenter.removeLastFile();

    }

    private void onLoadClick(View view) {

        presenter.showCamera();

    }

    @Override
    public void showDate(String formattedDate) {

        Toast.makeText(getActivity(), formattedDate, Toast.LENGTH_LONG).show();

    }

    @Override
    public void clearForm() {

        binding.answersContainer.removeAllViews();

    }

    @Override
    public void setPosition(int position) {

        // Progress is measured against the maximum set by showCounter; for example, a maximum of 5
        // and position 2 fill two fifths of the bar.
        binding.progressBar.setProgress(position);

    }

    /**
     * Builds one popup row for each flag that computeOptions set, so the popup lists the same
     * actions the separate icons would show.
     */
    private void showOptionsPopup(View v, Survey surveyOption) {

        ArrayList<PopupItem> popupItems = new ArrayList<>();

        if(hasDocument) {
            OptionType type = OptionType.OPTION_OPEN;
            // When the survey has no document title, the decoded and translated default label is
            // used instead.
            PopupOption option = new PopupOption(type, TextUtils.isEmpty(surveyOption.getDocumentTitle()) ?  Strings.translate(StringDecoder.decode(-363931217890749L)) :surveyOption.getDocumentTitle(), String.valueOf(R.drawable.wallcell_icon_document), AppUtils.primaryColor, 28, StringDecoder.decode(-363991347432893L));
            ActionCallback actionCallback = item -> openDocument(surveyOption, item);
            popupItems.add(new PopupItem(option, type, null, actionCallback));
        }

        if(hasUrl) {
            OptionType type = OptionType.OPTION_INFO;
            PopupOption option = new PopupOption(type, Strings.translate(StringDecoder.decode(-363995642400189L)), String.valueOf(R.drawable.wallcell_icon_url), AppUtils.primaryColor, 25, StringDecoder.decode(-364038592073149L));
            ActionCallback actionCallback = item -> openUrlOption(surveyOption,item);
            popupItems.add(new PopupItem(option, type, null, actionCallback));
        }

        if(hasGallery) {
            OptionType type = OptionType.OPTION_DEFAULT;
            PopupOption option = new PopupOption(type, Strings.translate(StringDecoder.decode(-364042887040445L)), String.valueOf(R.drawable.search_icon_gallery), AppUtils.primaryColor, 24, StringDecoder.decode(-364098721615293L));
            ActionCallback actionCallback = item -> openGalleryOption(item);
            popupItems.add(new PopupItem(option, type, null, actionCallback));
        }

        Activity activity = getActivity();
        OptionsDialogView dialogView = new OptionsDialogView(activity, v);
        dialogView.showItemsSimple(popupItems);
    }

    private void openDocument(Survey item, Bundle extras) {

        // The Bundle from the popup callback is ignored; the link comes from the survey captured
        // when the popup was built.
        openLink(item.getDocumentUrl());

    }

    private void openUrlOption(Survey item, Bundle extras) {

        openLink(item.getUrl());

    }

    private void openGalleryOption(Bundle extras) {

        openGallery();

    }

    @Override
    public void scrollToPosition(int position) {

        // The int is applied as a visibility, so callers pass View.VISIBLE, INVISIBLE or GONE.
        binding.documentButton.setVisibility(position);

    }

    @Override
    public DetailSurveyActivity getActivity() {

        // Returns this activity; it supplies the context for intents, the options popup and the
        // dialog calls.
        return DetailSurveyActivity.this;

    }

    @Override
    public void showDialog(String title, String message) {

        DialogUtils.showMessageDialog(this, title, message);

    }

    @Override
    public void setSendButtonVisibility(int visibility) {

        binding.sendButton.setVisibility(visibility);

    }

    @Override
    public void submitForm() {

        binding.formView.fullScroll(33);

    }

    @Override
    public void errorService(HappyException exception){

        // Errors are passed to handleException, inherited from BaseActivity.
        handleException(exception);

    }

    @Override
    public void finishLoading() {

        dismissProgressDialog();

    }

    @Override
    public Context getContext() {

        // Returns the application context, not this activity; showNoResults uses it for Glide.
        return getApplicationContext();

    }

    @Override
    public String getSignature () {

        // Relies on setItemClickListener having installed a fragment first.
        return currentFragment.getSignature();

    }

    @Override
    public void showCounter(int count) {

        // Sets the progress bar maximum that the values passed to setPosition are measured
        // against.
        binding.progressBar.setMax(count);

    }

}
