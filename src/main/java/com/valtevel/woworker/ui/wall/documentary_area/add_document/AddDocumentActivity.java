/*
 * Lets the user attach a file to a new document entry and send it. The activity builds its views
 * from a generated binding and passes user actions to an AttachmentPresenter created from the
 * launching Intent. Through AttachmentScreen, the presenter calls back to launch a picker, switch
 * between the empty and selected states, show progress and close the screen. The pick flow runs
 * from the b button through requestPermissionAndPick to presenter.pickImage, and picker results
 * arrive in onFilePicked. The chosen Uri is kept in selectedUri, which the presenter reads through
 * getSelectedUri and setAttachment uses for the displayed name.
 */
package com.valtevel.woworker.ui.wall.documentary_area.add_document;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;

import com.valtevel.woworker.R;
import com.valtevel.woworker.utils.AppUtils;
import com.valtevel.woworker.utils.exceptions.HappyException;

import category.attach.AttachmentPresenter;
import category.attach.AttachmentScreen;

import files.FileInfo;

import strings.StringDecoder;

import databinding.AddDocumentBinding;

import java.util.List;

import com.bumptech.glide.Glide;
import api.parser.Strings;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import com.gun0912.tedpermission.PermissionListener;

import com.gun0912.tedpermission.normal.TedPermission;

/**
 * Activity for adding a document to the documentary area.
 */
public class AddDocumentActivity extends BaseActivity implements AttachmentScreen {

    private AddDocumentBinding viewBinding;

    /**
     * Created in onCreate before any listener is wired, because every click handler, onBackPressed
     * and the dialog callback call it.
     */
    private AttachmentPresenter presenter;
    /**
     * Null until a picker returns RESULT_OK with data. It is reset to null by showEmptyError, so
     * getSelectedUri reports no file whenever the empty state is shown.
     */
    private Uri selectedUri;

    // ==================== Lifecycle ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as content before any setup method, since every
        // setup method reads views from viewBinding.
        viewBinding = AddDocumentBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // The Intent is passed so the presenter can read whatever extras the caller supplied.
        presenter = new AttachmentPresenter(this, getIntent());

        setupInitialViewState();
        setupListeners();
        applyThemeColors();
        setupToolbar();
    }

    private void setupInitialViewState() {
        // The hint is three pieces joined in order: a decoded prefix, a translated middle and a
        // decoded suffix.
        viewBinding.h.setHint(StringDecoder.decode(-423133047098813L)
                .concat(Strings.translate(StringDecoder.decode(-423141637033405L))
                        .concat(StringDecoder.decode(-423184586706365L))));
        viewBinding.c.setText(Strings.translate(StringDecoder.decode(-423193176640957L)));
    }

    private void setupListeners() {
        // A click on b only starts the permission and pick flow; no file is chosen until
        // onFilePicked runs.
        viewBinding.b.setOnClickListener(this::onPickClicked);
        // c is a custom view that takes its listener through setOnButtonClickListener rather than
        // the standard click listener.
        viewBinding.c.setOnButtonClickListener(this::onSubmitClicked);
    }

    /**
     * Aplica los colores del tema: tinta el icono del botón de selección y colorea el botón de envío.
     */
    private void applyThemeColors() {
        AppUtils.styleEditText(viewBinding.h);

        // The drawable can be null, so it is tinted and placed in the start position only when it
        // loads; the button text colour is set either way.
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(),R.drawable.wallcell_icon_document, null);
        if (drawable != null) {
            drawable.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
            viewBinding.b.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        viewBinding.b.setTextColor(AppUtils.primaryColor);
        viewBinding.c.setColorButton(AppUtils.primaryColor);
    }

    public void setupToolbar() {
        // The toolbar must be installed as the support action bar first, or getSupportActionBar
        // returns null and no title or back arrow is set.
        setSupportActionBar(viewBinding.i);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Strings.translate(StringDecoder.decode(-423214651477437L)));

            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_action_back, null);
            if (drawable != null) {
                drawable.setColorFilter(AppUtils.primaryColor, PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(drawable);
            }

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // With content present, leaving requires confirmation; otherwise the screen finishes
        // without setting a result.
        if (presenter.hasContent()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    private void showExitDialog() {
        // Passes four translated texts to the dialog; only the confirm path, onExitConfirmed, has
        // a handler here.
        DialogUtils.showConfirmDialog(
                this,
                Strings.translate(StringDecoder.decode(-423270486052285L)),
                Strings.translate(StringDecoder.decode(-423291960888765L)),
                Strings.translate(StringDecoder.decode(-423364975332797L)),
                Strings.translate(StringDecoder.decode(-423386450169277L)),
                this::onExitConfirmed
        );
    }

    // ==================== Permission handling ====================

    /**
     * En API 33+ abre la selección directamente; en versiones anteriores pide antes el permiso.
     */
    private void requestPermissionAndPick() {
        // The return keeps the TedPermission builder from running on these versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            presenter.pickImage();
            return;
        }
        ((TedPermission.Builder) TedPermission.create()
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // A granted permission leads to the same presenter.pickImage call as the
                        // API 33+ path.
                        presenter.pickImage();
                    }

                    // Denial does nothing further, so selectedUri and the view state stay as they
                    // were.
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                    }
                })
                .setRationaleTitle(Strings.translate(StringDecoder.decode(-423416514940349L)))
                .setRationaleMessage(Strings.translate(StringDecoder.decode(-423515299188157L)))
                .setDeniedTitle(Strings.translate(StringDecoder.decode(-423541068991933L)))
                .setDeniedMessage(StringDecoder.decode(-423579723697597L)))
                .check();
    }

    // ==================== Listeners ====================

    private void onPickClicked(View view) {
        requestPermissionAndPick();
    }

    private void onSubmitClicked(View view) {
        presenter.submit();
    }

    // ==================== AttachmentScreen Implementation ====================

    @Override
    public void openCamera() {
        // The type, action and category are decoded at run time, and the result is routed to
        // onFilePicked like the gallery picker's.
        Intent intent = new Intent();
        intent.setType(StringDecoder.decode(-423760112324029L));
        intent.setAction(StringDecoder.decode(-423777292193213L));
        intent.addCategory(StringDecoder.decode(-423931911015869L));
        activityResultLauncher.launchWithCallback(intent, this::onFilePicked);
    }

    @Override
    public void openGallery() {
        // Targets MediaStore's external images URI and is wrapped in a chooser with a translated
        // title, so the user picks which app handles it.
        Intent gallery = new Intent(
                StringDecoder.decode(-424073644936637L),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setType(StringDecoder.decode(-424189609053629L));

        activityResultLauncher.launchWithCallback(
                Intent.createChooser(gallery, Strings.translate(StringDecoder.decode(-424223968791997L))),
                this::onFilePicked);
    }

    /**
     * Resultado del selector: guarda el Uri elegido y avisa al presenter.
     */
    private void onFilePicked(ActivityResult result) {
        // Cancelled results and results without data are ignored, leaving any earlier selection in
        // place.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            this.selectedUri = result.getData().getData();
            // The Uri is stored before the presenter is notified, so getSelectedUri already
            // returns the new value when the presenter reads it.
            presenter.openFilePicker();
        }
    }

    /**
     * Estado "sin documento".
     */
    @Override
    public void showEmptyError() {
        this.selectedUri = null;
        viewBinding.g.setVisibility(View.VISIBLE);
        viewBinding.f.setVisibility(View.GONE);
        viewBinding.e.setVisibility(View.GONE);
    }

    /**
     * Estado "archivo seleccionado". Muestra la miniatura y el nombre del archivo.
     */
    @Override
    public void setAttachment(String url, String defaultLabel) {
        // These visibilities are the exact inverse of showEmptyError's: g hides while f and e
        // show.
        viewBinding.g.setVisibility(View.GONE);
        viewBinding.f.setVisibility(View.VISIBLE);
        viewBinding.e.setVisibility(View.VISIBLE);

        Glide.with(getApplicationContext())
                .load(url)
                .into(viewBinding.f);

        // The label comes from the picked Uri's display name. It falls back to defaultLabel when
        // FileInfo is null or its name is empty.
        FileInfo info = FileInfo.fromUri(this, selectedUri);
        String name = (info != null && !TextUtils.isEmpty(info.getDisplayName()))
                ? info.getDisplayName() : defaultLabel;
        viewBinding.e.setText(name);
    }

    // ==================== Callbacks de diálogos ====================

    private void onExitConfirmed(DialogInterface dialog, int which) {
        // super.onBackPressed is called directly so this class's override does not run again and
        // reopen the dialog.
        presenter.commitDocument();
        super.onBackPressed();
    }

    // ==================== AttachmentScreen Must IMPLEMENT ====================

    @Override
    public void errorService(HappyException e) {
        handleException(e);
    }

    @Override
    public void showToast(String message) {
        // Despite the name, the message appears in BaseActivity's progress dialog; finishLoading
        // dismisses it.
        setProgressMessage(message);
        showProgressDialog();
    }

    @Override
    public void finishLoading() {
        dismissProgressDialog();
    }

    @Override
    public void closeScreen() {
        // Reports RESULT_OK with an Intent that has no extras, then finishes.
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public EditText getTitleInput() {
        return viewBinding.h;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; getActivity is the one that gives an
        // activity reference.
        return getApplicationContext();
    }

    @Override
    public Uri getSelectedUri() {
        return this.selectedUri;
    }
}
