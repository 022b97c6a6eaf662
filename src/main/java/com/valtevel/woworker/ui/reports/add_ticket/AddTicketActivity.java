/*
 * Lets the user fill in and submit a ticket form, acting as the screen for TicketPresenterImpl,
 * which onCreate builds from this activity and the launching intent. The presenter drives the
 * screen through AddTicketView calls: it adds form fields, switches between loading and content,
 * sets the colour, shows dialogs and a user picker, and finishes with RESULT_OK or result code
 * 147. User actions flow back to the presenter: submit and dialog confirmation call the form
 * adapter's onSave, a picked user goes to setSelectedUser, back clears the form, and a return from
 * the web view refreshes it. The colour from setColor tints the toolbar and submit button, except
 * for ticket type 3, which keeps the default colour.
 */
package com.valtevel.woworker.ui.reports.add_ticket;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.beans.TypeTicket;
import com.valtevel.woworker.beans.UserInfo;
import com.valtevel.woworker.ui.external_content.ExternalContentWebviewActivity;
import com.valtevel.woworker.utils.exceptions.HappyException;

import databinding.AddTicketBinding;

import java.util.ArrayList;

import api.parser.Strings;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import app.form.FormView;

import app.pair.Pair;

import strings.StringDecoder;

public class AddTicketActivity extends BaseActivity implements AddTicketView {

    private AddTicketBinding binding;
    private TicketPresenter presenter;
    /**
     * Starts as the default colour and is replaced by setColor; a new value only reaches the
     * screen when setToolbarTitle or updateSubmitButton next runs, and onResume re-runs
     * setToolbarTitle.
     */
    private int tintColor = com.valtevel.woworker.utils.AppUtils.DEFAULT_COLOR;

    /**
     * Type id 3 gives the button and ticket text the default colour; any other id, -1 included,
     * gives them tintColor.
     */
    private void updateSubmitButton() {
        binding.submitButton.setText(Strings.translate(StringDecoder.decode(-391706771393981L)));

        if(presenter.getTicketTypeId() != -1 && presenter.getTicketTypeId() == 3) {
            binding.submitButton.setColorButton(com.valtevel.woworker.utils.AppUtils.DEFAULT_COLOR);
            binding.ticketText.setTextColor(com.valtevel.woworker.utils.AppUtils.DEFAULT_COLOR);
        } else {
            binding.submitButton.setColorButton(tintColor);
            binding.ticketText.setTextColor(tintColor);
        }
    }

    /**
     * Sets type id 0 on the presenter before saving, so the save runs under that id; the dialog
     * and button index are not used.
     */
    private void onConfirmDialog(DialogInterface dialog, int which) {
        presenter.setTypeId(0);
        presenter.getFormAdapter().onSave();
    }

    /**
     * Selections that are not UserInfo are ignored.
     */
    private void onUserSelected(Object model) {
        if (model instanceof UserInfo) {
            presenter.setSelectedUser((UserInfo) model);
        }
    }

    /**
     * Acts only when the presenter reports back navigation, and then tints the back arrow with the
     * default colour; a missing action bar or drawable leaves it unchanged.
     */
    private void updateNavigationIcon() {
        if(presenter.hasBackNavigation()) {
            ActionBar actionBar = getSupportActionBar();
            if(actionBar != null) {
                Drawable canvasBackDraw = ResourcesCompat.getDrawable(getResources(), com.valtevel.woworker.R.drawable.ic_action_back, null);
                if(canvasBackDraw != null) {
                    canvasBackDraw.setColorFilter(com.valtevel.woworker.utils.AppUtils.DEFAULT_COLOR, PorterDuff.Mode.SRC_ATOP);
                    actionBar.setHomeAsUpIndicator(canvasBackDraw);
                }
            }
        }
    }

    @Override
    public void finishWithSuccess() {
        updateNavigationIcon();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDialog(String title, String message) {
        // Skips the dialog while the activity is finishing or destroyed, since a dialog cannot
        // attach to a window that is going away.
        if(!isFinishing() && !isDestroyed()) {
            DialogUtils.showMessageDialog(this, title, message);
        }
    }

    @Override
    public void hideTicketViews() {
        binding.ticketTitle.setVisibility(View.GONE);
        binding.ticketText.setVisibility(View.GONE);
    }

    @Override
    public void showInstructions(TypeTicket type) {
        // TextUtils.isEmpty is also true for null, so a type without instructions shows nothing.
        if(!TextUtils.isEmpty(type.getInstructions())) {
            DialogUtils.showMessageDialog(this, Strings.translate(StringDecoder.decode(-391887160020413L)), type.getInstructions());
        }
    }

    /**
     * Runs in onCreate and on every onResume. For type 3 the title is plain and the arrow takes
     * tintColor; otherwise the title is wrapped in fixed HTML, the arrow is white, and the bar and
     * status bar take tintColor. Home display flags and zero elevation are set whenever an action
     * bar exists, whether or not the drawable loaded.
     */
    public void setToolbarTitle(String title) {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            Drawable canvasBackDraw = ResourcesCompat.getDrawable(getResources(), com.valtevel.woworker.R.drawable.ic_action_back, null);
            if(canvasBackDraw != null) {
                if(presenter.getTicketTypeId() != -1 && presenter.getTicketTypeId() == 3) {
                    actionBar.setTitle(title);
                    canvasBackDraw.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    actionBar.setTitle(Html.fromHtml(StringDecoder.decode(-391728246230461L) + title + StringDecoder.decode(-391827030478269L)));
                    canvasBackDraw.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                    // Masking with 0xffffff keeps only the RGB bits, so 0x80FF0000 becomes
                    // 0xFF0000 and the alpha never reaches the string that parseColor reads.
                    String colorStr = String.format(StringDecoder.decode(-391861390216637L), (tintColor & 0xffffff));
                    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(colorStr)));
                    setStatusBarColor(tintColor);
                }
                actionBar.setHomeAsUpIndicator(canvasBackDraw);
            }
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0.0f);
        }
    }

    /**
     * Shown through BaseActivity's pending-message path rather than a Toast.
     */
    @Override
    public void showToast(String message) {
        setPendingMessage(message);
        showPendingMessage();
    }

    /**
     * The submit button is visible only together with the content, not while the loading layout
     * shows.
     */
    @Override
    public void setContentVisible(boolean visible) {
        if (visible) {
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.loadingLayout.setVisibility(View.GONE);
            binding.submitButton.setVisibility(View.VISIBLE);
            binding.rootLayout.setBackgroundColor(getContext().getResources().getColor(com.valtevel.woworker.R.color.colorWhite));
        } else {
            binding.contentLayout.setVisibility(View.GONE);
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.submitButton.setVisibility(View.GONE);
            binding.rootLayout.setBackgroundColor(getContext().getResources().getColor(com.valtevel.woworker.R.color.layout_background));
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and by default finishes the activity; after that the form is cleared
        // and the arrow is re-tinted.
        super.onBackPressed();
        presenter.clearForm();
        updateNavigationIcon();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AddTicketBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The presenter is built only once the layout is set, and the title and button setup come
        // after it because both read presenter state.
        presenter = new TicketPresenterImpl(this, getIntent());

        setToolbarTitle(presenter.getTitle());
        updateSubmitButton();

        binding.submitButton.setOnButtonClickListener(this::onSubmitClick);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(com.valtevel.woworker.R.menu.menu_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // Shows the instructions, then still falls through to super, whose return value is used.
        if(item.getItemId() == com.valtevel.woworker.R.id.menu_type) {
            showInstructions(presenter.getTicketType());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        MenuItem typeItem = menu.findItem(com.valtevel.woworker.R.id.menu_type);
        // The icon is tinted white, and the item stays hidden unless the presenter has a ticket
        // type with non-empty instructions.
        Drawable icon = typeItem.getIcon();
        icon.setColorFilter(getResources().getColor(com.valtevel.woworker.R.color.colorWhite), PorterDuff.Mode.SRC_ATOP);
        typeItem.setVisible(false);

        if(presenter != null && presenter.getTicketType() != null && !TextUtils.isEmpty(presenter.getTicketType().getInstructions())) {
            typeItem.setVisible(true);
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(presenter.getTitle());
    }

    @Override
    public void finishWithCancel() {
        updateNavigationIcon();
        // 147 is a custom result code that lets the caller tell this cancel apart from RESULT_OK.
        setResult(147);
        finish();
    }

    @Override
    public void openExternalUrl(String url) {
        // Opens the URL in the in-app web view; whatever result comes back, onFormResult refreshes
        // the form.
        Intent externalWebIntent = new Intent(this, ExternalContentWebviewActivity.class);
        externalWebIntent.putExtra(StringDecoder.decode(-298381427019197L), url);
        launchActivityForResult(externalWebIntent, this::onFormResult);
    }

    private void onFormResult(ActivityResult result) {
        presenter.refreshForm();
    }

    private void onSubmitClick(View view) {
        presenter.getFormAdapter().onSave();
    }

    @Override
    public void showUserPicker(ArrayList<Pair> pairs) {
        // The chosen entry is passed to onUserSelected.
        DialogUtils.showOptionList(this, Strings.translate(StringDecoder.decode(-392041778843069L)),
            Strings.translate(StringDecoder.decode(-392101908385213L)),
                StringDecoder.decode(-392230757404093L),
                Strings.translate(StringDecoder.decode(-392235052371389L)),
                com.valtevel.woworker.utils.AppUtils.DEFAULT_COLOR,
                pairs, this::onUserSelected);
    }

    @Override
    public void addFormField(FormView field) {
        binding.formContainer.addView(field);
    }

    @Override
    public void setTicketText(String text) {
        binding.ticketText.setText(text);
    }

    @Override
    public void errorService(HappyException e) {
        handleException(e);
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
        // Returns the application context, not the activity; code that needs the activity, such as
        // showConfirmDialog, uses getActivity().
        return getApplicationContext();
    }

    @Override
    public void setColor(int color) {
        tintColor = color;
    }

    @Override
    public void showConfirmDialog(String message) {
        // getActivity() returns this activity, so the cast holds; onConfirmDialog is given as the
        // dialog's listener.
        DialogUtils.showConfirmDialog((BaseActivity)getActivity(),
            Strings.translate(StringDecoder.decode(-391942994595261L)), message,
            Strings.translate(StringDecoder.decode(-391977354333629L)), Strings.translate(StringDecoder.decode(-392011714071997L)), this::onConfirmDialog);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        binding.submitButton.setEnabled(enabled);
    }
}
