/*
 * Runs a two-step login screen: the user first enters an account identifier, then a LoginConfig
 * from the presenter restyles the screen and shows the password form. onCreate builds the
 * LoginPresenter from the launching intent and wires the buttons, and the presenter drives the
 * rest through the LoginFlowView callbacks. applyColor stores the active color in the shared
 * static AppUtils.primaryColor, which later styling steps read, so the color must be set before
 * them. Client-code, recovery, registration and OpenID screens are launched for a result, and
 * their outcomes go back to the presenter or appear as dialogs.
 */
package com.valtevel.woworker.ui.login.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.UniversalLink;
import com.valtevel.woworker.ui.legal.LegalActivity;
import com.valtevel.woworker.ui.login.client_code.ClientCodeActivity;
import com.valtevel.woworker.ui.login.open_id.OpenIDLoginActivity;
import com.valtevel.woworker.ui.main.navigation.MainLeftActivity;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;
import api.parser.StringUtils;

import app.activities.BaseActivity;
import app.alerts2.DialogUtils;
import app.data.SecurePrefs;
import app.memory.MemoryStore;
import app.model3.LoginConfig;

import drawables.ContextDrawables;

import strings.StringDecoder;

import databinding.LoginBinding;

import login.LoginFlowView;
import login.LoginView;

import com.androidquery.AQuery;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import authorization.AuthorizationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity side of the login flow. The presenter decides which step comes next, and this class
 * only changes views, binds listeners and starts other activities.
 */
public class LoginActivity extends BaseActivity implements LoginFlowView {

	private LoginBinding binding;
	private LoginView presenter;
	/**
	 * Set to true only in onClientCodeResult, after the client-code screen returns a config, and
	 * never cleared again in this class. navigateToUser passes it to bindLink.
	 */
	private boolean clientCodeReceived = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = LoginBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		this.setStatusBarColor(getResources().getColor(R.color.colorAccent));

		// The presenter receives the launching intent, so it can read the incoming extras before
		// any listener below fires.
		this.presenter = new LoginPresenter(this, getIntent());

		this.presenter.clearInputs();

		this.bindContinueClick();
		this.bindRecoverClick();
		this.bindClientCodeClick();
		this.bindRegisterClick();
		this.setupAccountSpinner();

		// If the presenter already has a config, the branded form is shown at once. Otherwise the
		// screen keeps the default colorAccent styling.
		if (this.presenter.getSelectedUser() != null) {
			this.navigateToUser(this.presenter.getSelectedUser(), this.presenter.getStatusCode());
		} else {
			this.applyColor(ContextCompat.getColor(this, R.color.colorAccent));
		}

		this.setupHelpLink();
	}

	/**
	 * Puts the screen back in its unbranded first-step look. The color is written to
	 * AppUtils.primaryColor first because the button tint, the legal-text span and the client-code
	 * and register colors below all read that static field.
	 */
	public void applyColor(int color) {

		AppUtils.primaryColor = color;
		this.setStatusBarColor(color);
		((AQuery) sessionManager.getTarget(binding.logoView)).image(R.drawable.login_logo);

		binding.subtitleText.setText(AppUtils.formatText(
				StringUtils.translate(StringDecoder.decode(-484894676815293L)),
				this.getResources().getString(R.string.app_name)));

		binding.userEditText.setHint(StringUtils.translate(StringDecoder.decode(-484959101324733L)));
		binding.passwordEditText.setHint(
				StringUtils.translate(StringDecoder.decode(-484980576161213L)));
		binding.loginButton.setText(StringUtils.translate(StringDecoder.decode(-485019230866877L)));

		// SRC_ATOP tints the button's existing background drawable with the new color and keeps
		// its shape.
		binding.loginButton.getBackground().setColorFilter(
				AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
		this.showLegalText();
		binding.clientCodeButton.setVisibility(View.VISIBLE);
		binding.clientCodeButton.setText(StringUtils.translate(StringDecoder.decode(-485040705703357L)));
		binding.clientCodeButton.setTextColor(AppUtils.primaryColor);
		this.bindClientCodeClick();
		binding.registerContainer.setVisibility(View.VISIBLE);
		binding.registerButton.setTextColor(AppUtils.primaryColor);
		binding.versionText.setText(DeviceInfo.getAppVersion(this.getApplicationContext()));
		binding.brandIcon.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);

		AppUtils.styleSpinner(binding.accountSpinner);

		// Every call wipes MemoryStore, including the calls made through navigateToUser and
		// resetLogin. Anything stored before applyColor runs is lost.
		MemoryStore.clearAll();
	}

	/**
	 * Color.parseColor throws on a malformed or null color string, so the config must carry a
	 * valid value such as "#1E88E5". The parse happens again below for the recover button and the
	 * brand icon.
	 */
	@Override
	public void navigateToUser(LoginConfig selectedUser, int statusCode) {

		this.applyColor(Color.parseColor(selectedUser.getColor()));
		// On the client-code path, onClientCodeResult has already passed this same config to
		// onUserLoaded, so the presenter receives it twice there.
		this.presenter.onUserLoaded(selectedUser);

		this.presenter.setLayout(selectedUser.getTypeLogin());

        // An empty logo URL falls back to the bundled resource id from the config. A non-empty one
        // is loaded remotely through AQuery.
        if (TextUtils.isEmpty(selectedUser.getLogo())) {
            ((AQuery) sessionManager.getTarget(binding.logoView)).image(selectedUser.getLogoResource());
        } else {
            ((AQuery) sessionManager.getTarget(binding.logoView)).image(selectedUser.getLogo(), true, true);
        }

		// The placeholder from the config replaces the translated hint that applyColor just set.
		// An empty placeholder keeps that hint.
		if (!TextUtils.isEmpty(selectedUser.getIdentifierPlaceholder())) {
			binding.userEditText.setHint(selectedUser.getIdentifierPlaceholder());
		}

		this.presenter.getNotificationScheduler().bindLink(clientCodeReceived, binding.clientCodeButton);
		this.presenter.getNotificationScheduler().bindInputs(binding.userEditText, binding.passwordEditText);

		binding.subtitleText.setText(AppUtils.formatText(
				StringUtils.translate(StringDecoder.decode(-485964123671997L)),
				this.getResources().getString(R.string.app_name)));

		binding.recoverPasswordButton.setTextColor(Color.parseColor(selectedUser.getColor()));
		// The recover button appears only when the remember-password flag converts to true and a
		// password URL is present.
		this.updateHintVisibility(AppUtils.intToBoolean(selectedUser.getRememberPassword()),
				selectedUser.getPasswordUrl());
		// A registration flag of 0 hides the register row, and any other value shows it.
		binding.registerContainer.setVisibility(selectedUser.getRegistrationEnabled() == 0 ? View.GONE : View.VISIBLE);
		binding.brandIcon.setColorFilter(Color.parseColor(selectedUser
				.getColor()), PorterDuff.Mode.SRC_ATOP);

		// The client id is stored after applyColor has cleared MemoryStore, so it survives. Moving
		// this line above applyColor would lose it.
		MemoryStore.putValue(StringDecoder.decode(-486028548181437L), selectedUser.getClientId());
	}

	/**
	 * Moves to the password step. With a callback, the password box is hidden, the button takes
	 * the callback's text and the action runs right away. Without one, the button submits
	 * credentials through onLogin.
	 */
	@Override
	public void navigateWithCallback(final LoginConfig config, LoginCallback callback) {
		this.showForm();
		this.applyUserStyle(config);
		binding.titleText.setText(StringUtils.translate(StringDecoder.decode(-486385030467005L)));
		// Unlike navigateToUser, this check also passes typeLogin, so login types other than 2, 5
		// and 8 can show recovery without a URL.
		this.updateErrorVisibility(AppUtils.intToBoolean(config.getRememberPassword()), config.getPasswordUrl(),
				config.getTypeLogin());

		if (callback != null) {
			binding.passwordContainer.setVisibility(View.GONE);
			binding.loginButton.setText(callback.getButtonText());
			this.hideKeyboard2();
			callback.getAction().run();
		} else {
			this.bindLoginClick(config.getIdentifierPlaceholder());
		}
	}

	@Override
	public void onTermsAccepted() {
		this.presenter.getNotificationScheduler().bindInputs(binding.userEditText, binding.passwordEditText);
	}

	/**
	 * Hides the first-step views and shows the password container. resetLogin reverses this.
	 */
	private void showForm() {
		binding.subtitleText.setVisibility(View.GONE);
		binding.userEditText.clearFocus();
		binding.passwordContainer.setVisibility(View.VISIBLE);
		binding.recoverPasswordButton.setVisibility(View.GONE);
		binding.clientCodeButton.setVisibility(View.GONE);
		binding.registerContainer.setVisibility(View.GONE);
	}

	/**
	 * The user field becomes WRAP_CONTENT with an 18dp top margin. resetUserField restores
	 * MATCH_PARENT and 16dp.
	 */
	private void applyUserStyle(LoginConfig config) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		params.setMargins(0, DeviceInfo.dpToPx(18), 0, 0);
		binding.userInputLayout.setLayoutParams(params);

		binding.userEditText.setBackground(ContextDrawables.getDrawable(this, R.drawable.edit_text_field_outline));

		// The cast needs the outline drawable to be a GradientDrawable. mutate gives this view its
		// own drawable state, so the 3px stroke in the config color does not spread to other users
		// of the same resource.
		GradientDrawable background = (GradientDrawable) binding.userEditText.getBackground();
		background.mutate();
		background.setStroke(3, Color.parseColor(config.getColor()));

		// The end icon is added only when the presenter reports isNotificationEnabled. Tapping it
		// calls onEditIconClick, which returns to the first step.
		if (this.presenter.isNotificationEnabled()) {
			Drawable dr = ContextDrawables.getDrawable(this,
					R.drawable.account_close);

			if (dr != null) {
				dr.setColorFilter(Color.parseColor(config.getColor()), PorterDuff.Mode.SRC_ATOP);
			}

			binding.userInputLayout.setEndIconVisible(true);
			binding.userInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
			binding.userInputLayout.setEndIconDrawable(dr);
			binding.userInputLayout.setEndIconOnClickListener(this::onEditIconClick);
		}

		// Profile picture of the account, or the default one, as the start icon of the user field
		Glide.with(this).
				asBitmap().
				fitCenter().
				override(DeviceInfo.dpToPx(35), DeviceInfo.dpToPx(35)).
				load(config.getProfileImage() != null
						&& !config.getProfileImage().equals(StringDecoder.decode(-486462339878333L)) ?
						config.getProfileImage() : R.drawable.user_default).
				into(new SimpleTarget<Bitmap>() {
					// Glide has already scaled the bitmap to fit 35dp by 35dp. It is wrapped in a
					// drawable and shown as the start icon.
					@Override
					public void onResourceReady(
							Bitmap resource,
							Transition<? super Bitmap> transition
					) {
						Drawable dr = new BitmapDrawable(
								LoginActivity.this.getContext().getResources(), resource
						);

						binding.userInputLayout.setStartIconVisible(true);
						binding.userInputLayout.setStartIconDrawable(dr);
					}

					// On a failed load the start icon is left as it was.
					@Override
					public void onLoadFailed(Drawable errorDrawable) {
					}
				});

	}

	/**
	 * Clearing the listener and then setting it swaps the button back to its first-step action.
	 * bindLoginClick uses the same pattern for the second step.
	 */
	private void bindContinueClick() {
		binding.loginButton.setOnClickListener(null);
		binding.loginButton.setOnClickListener(this::onContinue);
	}

	/**
	 * The trimmed identifier is compared with a decoded constant. On a match, or when the text is
	 * null, the code shows a dialog and stops. Otherwise the trimmed value goes to showTitle, so "
	 * jdoe " becomes "jdoe".
	 */
	private void onContinue(View v) {
		Editable accountName = binding.userEditText.getText();

		if (accountName == null || accountName.toString().trim().equals(StringDecoder.decode(-487128059809213L))) {
			this.showDialog(StringUtils.translate(StringDecoder.decode(-487132354776509L)),
					StringUtils.translate(StringDecoder.decode(-487196779285949L)));
			return;
		}

		this.presenter.showTitle(accountName.toString().trim());
	}

	private void bindLoginClick(String placeHolder) {
		binding.loginButton.setOnClickListener(null);
		binding.loginButton.setOnClickListener(view -> this.onLogin(placeHolder, view));
	}

	/**
	 * Collects every missing field into one message and shows one dialog. The placeholder names
	 * the identifier in that message, and when both fields fail, both parts are appended.
	 */
	private void onLogin(String placeHolder, View v) {
		Editable userName = binding.userEditText.getText();
		Editable password = binding.passwordEditText.getText();

		if (userName == null || password == null || userName.toString().trim()
				.equals(StringDecoder.decode(-486836002033085L))
				|| password.toString().trim().equals(StringDecoder.decode(-486840297000381L))) {
			String message = StringDecoder.decode(-486844591967677L);

			if (userName == null || userName.toString().trim().equals(StringDecoder.decode(-486848886934973L))) {
				message += AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-486853181902269L)),
						placeHolder);
			}

			if (password == null || password.toString().trim().equals(StringDecoder.decode(-486947671182781L))) {
				message += StringUtils.translate(StringDecoder.decode(-486951966150077L));
			}

			this.showDialog(StringUtils.translate(StringDecoder.decode(-487063635299773L)),
					message);
			return;
		}

		// Both values are trimmed before they reach the presenter, so leading and trailing spaces
		// in the password are dropped.
		this.presenter.saveCredentials(userName.toString().trim(), password.toString().trim());
	}

	/**
	 * Example: if active is true and typeLogin is 3, recovery is shown. If typeLogin is 5 with an
	 * empty URL, it is hidden, and with a URL it is shown. If active is false, it is always
	 * hidden.
	 */
	private void updateErrorVisibility(boolean active, String url, int typeLogin) {

		List<Integer> integers = Arrays.asList(2, 5, 8);

		if (active && !integers.contains(typeLogin)) {
			binding.recoverPasswordButton.setVisibility(View.VISIBLE);
		} else if (active && !TextUtils.isEmpty(url)) {
			binding.recoverPasswordButton.setVisibility(View.VISIBLE);
		} else {
			binding.recoverPasswordButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows recovery only when both conditions hold. Here typeLogin plays no part.
	 */
	private void updateHintVisibility(boolean active, String url) {
		if (active && !TextUtils.isEmpty(url)) {
			binding.recoverPasswordButton.setVisibility(View.VISIBLE);
		} else {
			binding.recoverPasswordButton.setVisibility(View.GONE);
		}
	}

	private void bindClientCodeClick() {
		binding.clientCodeButton.setOnClickListener(null);
		binding.clientCodeButton.setOnClickListener(this::openClientCode);
	}

	private void bindRecoverClick() {
		binding.recoverPasswordButton.setOnClickListener(null);
		binding.recoverPasswordButton.setOnClickListener(this::openRecovery);
	}

	private void bindRegisterClick() {
		binding.registerButton.setOnClickListener(null);
		binding.registerButton.setOnClickListener(this::openRegister);
	}

	/**
	 * The presenter may return null, and then nothing is launched. onVerifyResult handles a
	 * finished flow.
	 */
	private void openRecovery(View view) {

		Intent intent = this.presenter.createNextIntent(this.presenter.getSelectedUser());

		if (intent != null) {
			activityResultLauncher.launchWithCallback(intent, this::onVerifyResult);
		}
	}

	private void openClientCode(View view) {

		Intent intent = new Intent(this.getApplicationContext(), ClientCodeActivity.class);

		activityResultLauncher.launchWithCallback(intent, this::onClientCodeResult);
	}

	/**
	 * Both lines use the same decoded extra key. The flag is set and onUserLoaded is called even
	 * if the extra casts to null. Navigation happens only for a non-null config.
	 */
	private void onClientCodeResult(ActivityResult result) {

		if (result.getResultCode() == Activity.RESULT_OK
				&& result.getData() != null
				&& result.getData().hasExtra(StringDecoder.decode(-485410072890813L))) {

			LoginConfig user = (LoginConfig) result.getData()
					.getSerializableExtra(StringDecoder.decode(-485410072890813L));

			this.clientCodeReceived = true;
			this.presenter.onUserLoaded(user);

			if (user != null) {
				this.navigateToUser(user, this.presenter.getStatusCode());
			}
		}
	}

	private void onVerifyResult(ActivityResult result) {
		if (result.getResultCode() != Activity.RESULT_OK) {
			return;
		}

		// The dialog uses colorAccent, not the config's color.
		DialogUtils.showRegisterOkDialog(this,
				StringUtils.translate(StringDecoder.decode(-485684950797757L)),
				StringUtils.translate(StringDecoder.decode(-485813799816637L)),
				StringUtils.translate(StringDecoder.decode(-485916879031741L)),
				this.getResources().getColor(R.color.colorAccent), null
		);
	}

	/**
	 * Same shape as openRecovery, but it uses the presenter's home intent, and onSecondaryResult
	 * handles the result.
	 */
	private void openRegister(View view) {

		Intent intent = this.presenter.createHomeIntent(this.presenter.getSelectedUser());

		if (intent != null) {
			activityResultLauncher.launchWithCallback(intent, this::onSecondaryResult);
		}
	}

	/**
	 * The help button is shown and wired only when the decoded link string is non-empty.
	 */
	private void setupHelpLink() {
		if (TextUtils.isEmpty(StringDecoder.decode(-485139489951165L))) {
			binding.helpButton.setVisibility(View.GONE);
		} else {
			binding.helpButton.setVisibility(View.VISIBLE);
			binding.helpButton.setOnClickListener(this::openUniversalLink);
		}
	}

	private void openUniversalLink(View view) {
		UniversalLink universalLink = new UniversalLink(
				StringDecoder.decode(-487338513206717L),
				StringDecoder.decode(-487342808174013L)
		);

		universalLink.redirection(this);
	}

	/**
	 * The account spinner is offered only when presenter.isChecked() is true. The three entries
	 * map to showTitleRes codes 1, 2 and 0 by position.
	 */
	private void setupAccountSpinner() {
		if (this.presenter.isChecked()) {
			List<String> arrayList = new ArrayList<>();
			arrayList.add(StringDecoder.decode(-484765827796413L));
			arrayList.add(StringDecoder.decode(-484813072436669L));
			arrayList.add(StringDecoder.decode(-484860317076925L));
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
					android.R.layout.simple_spinner_dropdown_item, arrayList);
			binding.accountSpinner.setAdapter(adapter);
			// Passing false selects the first entry without animating the change.
			binding.accountSpinner.setSelection(0, false);
			binding.accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent,
										   View view, int position, long id) {
					if (position == 0) {
						presenter.showTitleRes(1);
					} else if (position == 1) {
						presenter.showTitleRes(2);
					} else {
						presenter.showTitleRes(0);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					// Nothing To Do
				}
			});
			binding.accountSpinnerContainer.setVisibility(View.VISIBLE);
		} else {
			binding.accountSpinnerContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancelled or failed registration returns without any message. RESULT_OK shows a confirmation
	 * dialog.
	 */
	private void onSecondaryResult(ActivityResult result) {
		if (result.getResultCode() != Activity.RESULT_OK) {
			return;
		}

		DialogUtils.showRegisterOkDialog(
				this,
				StringUtils.translate(StringDecoder.decode(-485457317531069L)),
				StringUtils.translate(StringDecoder.decode(-485560396746173L)),
				StringUtils.translate(StringDecoder.decode(-485637706157501L)),
				this.getResources().getColor(R.color.colorAccent), null
		);
	}

	/**
	 * Colors only the legal phrase inside the formatted sentence. The sentence must contain that
	 * phrase, because indexOf returns -1 otherwise and the span bounds become invalid. For
	 * example, a 5-character phrase found at index 12 is colored from 12 to 17, using whatever
	 * AppUtils.primaryColor holds at that moment.
	 */
	private void showLegalText() {
		String legal = StringUtils.translate(StringDecoder.decode(-485255454068157L));
		String sentence = AppUtils.formatText(StringUtils.
				translate(StringDecoder.decode(-485311288643005L)), legal);
		int start = sentence.indexOf(legal);
		int end = legal.length() + start;
		SpannableString spannable = new SpannableString(sentence);
		spannable.setSpan(new ForegroundColorSpan(AppUtils.primaryColor), start, end, 0);
		binding.legalText.setText(spannable);
		binding.legalText.setOnClickListener(this::openLegal);
	}

	/**
	 * Opens the legal screen with the integer 10 under a decoded key.
	 */
	private void openLegal(View v) {
		Intent intent = new Intent(this, LegalActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(StringDecoder.decode(-487291268566461L), 10);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	/**
	 * Returns to the identifier step. It resets the color and texts, hides the password and
	 * recovery views, rebinds the continue action, and then tells the presenter through goNext.
	 */
	private void resetLogin() {
		this.applyColor(ContextCompat.getColor(this, R.color.colorAccent));
		binding.titleText.setText(StringUtils.translate(StringDecoder.decode(-486470929812925L)));
		binding.subtitleText.setVisibility(View.VISIBLE);
		binding.subtitleText.setText(AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-486578303995325L)),
				this.getResources().getString(R.string.app_name)));

		this.resetUserField();

		binding.passwordContainer.setVisibility(View.GONE);
		binding.recoverPasswordButton.setVisibility(View.GONE);
		this.bindContinueClick();
		this.presenter.goNext();
	}

	/**
	 * Undoes the icons, layout and outlined background that applyUserStyle added. It then sets the
	 * field's text to a decoded constant.
	 */
	private void resetUserField() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);

		params.setMargins(0, DeviceInfo.dpToPx(16), 0, 0);
		binding.userInputLayout.setLayoutParams(params);

		binding.userInputLayout.setStartIconDrawable(null);
		binding.userInputLayout.setEndIconDrawable(null);

		FrameLayout.LayoutParams fp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		);
		binding.userEditText.setLayoutParams(fp);
		binding.userEditText.setBackground(ContextDrawables.getDrawable(this, R.drawable.background_user_et));
		binding.userEditText.setText(StringDecoder.decode(-486466634845629L));
	}

	private void onEditIconClick(View v) {
		this.resetLogin();
	}

	/**
	 * If either field's text is null, it returns without a dialog. Otherwise the dialog is
	 * prefilled with the current identifier and password, and its result is passed to
	 * onCredentialSaved.
	 */
	@Override
	public void showMessage(String message) {

		Editable userName = binding.userEditText.getText();
		Editable password = binding.passwordEditText.getText();

		if (userName == null || password == null) {
			return;
		}

		DialogUtils.showNumberInputDialog(this,
				StringUtils.translate(StringDecoder.decode(-486307721055677L)),
				message, userName.toString(), password.toString(),
				(clientCode, userName1, password1) -> this.onCredentialSaved(clientCode, userName1, password1));
	}

	/**
	 * Hands the client code and credentials from the dialog to presenter.showAlert.
	 */
	private void onCredentialSaved(int clientCode, String credential, String password) {
		this.presenter.showAlert(clientCode, credential, password);
	}

	/**
	 * Starts the OpenID screen with a fixed integer 1 and the authorization object as extras.
	 * onOpenIdResult receives the outcome.
	 */
	@Override
	public void showPolicy(AuthorizationResult authorization) {
		Intent intent = new Intent(this, OpenIDLoginActivity.class);
		intent.putExtra(StringDecoder.decode(-491749444619709L), 1);
		intent.putExtra(StringDecoder.decode(-491770919456189L), authorization);
		this.launchActivityForResult(intent, this::onOpenIdResult);
	}

	/**
	 * Any result other than RESULT_OK, such as RESULT_CANCELED, goes to the failure handler with
	 * its raw code.
	 */
	private void onOpenIdResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			this.presenter.handleAuthorizationResult(result.getData());
		} else {
			this.presenter.handleAuthorizationFailure(result.getResultCode());
		}
	}

	/**
	 * Showing a dialog on a finishing or destroyed activity fails in the window manager, so such
	 * calls are dropped. Any visible progress view is hidden first so the dialog is not covered.
	 */
	@Override
	public void showDialog(String title, String message) {
		if (this.isFinishing() || this.isDestroyed()) {
			return;
		}
		binding.progressView.setVisibility(View.GONE);
		DialogUtils.showMessageDialog(this, title, message);
	}

	/**
	 * Makes the progress view visible. finishLoading or showDialog hides it again.
	 */
	@Override
	public void showToast(String message) {
		binding.progressView.setVisibility(View.VISIBLE);
	}

	/**
	 * Passes service errors to the BaseActivity handler.
	 */
	@Override
	public void errorService(HappyException e) {
		this.handleException(e);
	}

	/**
	 * A non-empty title shows the action bar with a back arrow tinted colorAccent. An empty or
	 * null title hides the bar. Without an action bar nothing happens.
	 */
	@Override
	public void showToast3(String title) {

		// Inicializamos el toolbar
		ActionBar supportActionBar = this.getSupportActionBar();

		if (supportActionBar != null) {
			if (!TextUtils.isEmpty(title)) {
				int defaultColor = this.getResources().getColor(R.color.colorAccent);
				supportActionBar.setTitle(title);
				Drawable dr = ContextDrawables.getDrawable(this, R.drawable.ic_action_back);

				if (dr != null) {
					dr.setColorFilter(
							defaultColor,
							PorterDuff.Mode.SRC_ATOP
					);

					supportActionBar.setHomeAsUpIndicator(dr);
				}

				supportActionBar.setHomeButtonEnabled(true);
				supportActionBar.setDisplayHomeAsUpEnabled(true);
				supportActionBar.setElevation(0);
			} else {
				supportActionBar.hide();
			}
		}
	}

	@Override
	public void finishLoading() {
		binding.progressView.setVisibility(View.GONE);
	}

	/**
	 * Writes false to a secure preference and then builds the next screen's intent. A buttonState
	 * of 1 targets MainLeftActivity. Any other value leaves an intent without a component,
	 * carrying only the copied action, data, type and accessUrl.
	 */
	@Override
	public void setButtonState(int buttonState, boolean accessUrl) {

		SecurePrefs.putBooleanPref(this, StringDecoder.decode(-332011020946877L), false);

		Bundle bundle = getIntent().getExtras();

		Intent intent = new Intent();

		if (buttonState == 1) {
			intent = new Intent(getApplicationContext(), MainLeftActivity.class);
		}

		intent.setAction(getIntent().getAction());

		intent.setData(getIntent().getData());

		intent.putExtra(StringDecoder.decode(-332079740423613L), getIntent().getType());

		intent.putExtra(StringDecoder.decode(-486187461971389L), accessUrl);

		// NEW_TASK together with CLEAR_TASK clears the existing back stack, so back cannot return
		// to this login screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// The original extras are added last, so a key that appears in both places takes the value
		// from the launching intent.
		if (bundle != null) {
			intent.putExtras(bundle);
		}

		this.startActivity(intent);
		this.finish();
	}

	/**
	 * Reloads and retranslates the visible texts, then rebuilds the legal span with the current
	 * primary color.
	 */
	@Override
	public void openSettings() {

		binding.titleText.reloadText();
		binding.subtitleText.reloadText();
		binding.titleText.setText(StringUtils.
				translate(StringDecoder.decode(-486642728504765L)));
		binding.subtitleText.setText(AppUtils.formatText(StringUtils.translate(StringDecoder.decode(-486750102687165L)),
				this.getResources().getString(R.string.app_name)));
		binding.loginButton.setText(StringUtils.
				translate(StringDecoder.decode(-486814527196605L)));
		binding.recoverPasswordButton.reloadText();
		binding.registerButton.reloadText();
		binding.clientCodeButton.reloadText();
		binding.registerLabel.reloadText();
		this.showLegalText();
	}

	/**
	 * Reports RESULT_OK to whoever started this activity and closes it.
	 */
	@Override
	public void clearError() {
		this.setResult(Activity.RESULT_OK);
		this.finish();
	}

	/**
	 * The default back handling runs first, and only then does the presenter's goBack run.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.presenter.goBack();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	/**
	 * Returns the application context, not the activity. onResourceReady uses it to reach
	 * resources, while dialogs are given the activity itself.
	 */
	@Override
	public Context getContext() {
		return this.getApplicationContext();
	}

	/**
	 * Only hides the keyboard; the field contents are left as they are.
	 */
	@Override
	public void resetForm() {
		this.hideKeyboard2();
	}
}
