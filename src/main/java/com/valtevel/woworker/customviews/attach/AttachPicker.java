/*
 * An activity that hosts the attach menu and turns each menu choice into a system or in-app
 * activity launch, passing results back to a static MediaEventListener. A caller builds the Intent
 * through Launcher, optionally registers the listener, and calls start. onCreate then reads the
 * extras and shows AttachDialogBuilder with this activity as its PageActionListener. Menu cells
 * call the PageActionListener methods here, each of which launches another activity with a result
 * callback; every result callback forwards its data when the listener is set and then finishes the
 * activity. photoUri is shared between the camera or video launch and its result handler, and it
 * survives recreation through the saved-state bundle.
 */
package com.valtevel.woworker.customviews.attach;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;

import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.LocationEvent;
import com.valtevel.woworker.customviews.attach.gallery.GalleryPickerActivity;
import com.valtevel.woworker.ui.events.event_map_location.AddEventLocationActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.parser.DeviceInfo;
import api.parser.Logger;
import api.parser.StringUtils;

import app.activities.BaseActivity;

import app.media.callbacks.MediaEventListener;
import app.media.callbacks.PageActionListener;

import strings.StringDecoder;

public class AttachPicker extends BaseActivity implements Serializable, PageActionListener {

    private ArrayList<Integer> selectedIds;
    private int columns;
    private int rows;
    private int extraX;
    private int extraY;
    private boolean multipleSelect;
    private boolean showVideo;
    private ArrayList<AttachMenuView.Option> extraOptions;

    /**
     * Static, so it is shared by every AttachPicker and stays set until replaced. It may be null,
     * and each result handler checks it before use.
     */
    private static MediaEventListener listener;
    /**
     * Target Uri for the camera or video capture. It is read back in onCameraResult or
     * onVideoResult.
     */
    private Uri photoUri;

    /**
     * Missing int and boolean extras default to 0 and false. selectedIds is null unless it was
     * supplied, so a Launcher built with only a Context needs setSelectedIds and setLimits before
     * start, because the dialog iterates the ids and divides by the column count.
     */
    private void readIntentExtras(Intent intent) {
        // Each value is put by the Launcher's constructor or by its setter, under two ids.
        selectedIds =  intent.getIntegerArrayListExtra(StringDecoder.decode(-190362999524797L));
        columns = intent.getIntExtra(StringDecoder.decode(-190388769328573L), 0);
        rows =  intent.getIntExtra(StringDecoder.decode(-190423129066941L), 0);
        extraX =  intent.getIntExtra(StringDecoder.decode(-190444603903421L), 0);
        extraY = intent.getIntExtra(StringDecoder.decode(-190487553576381L), 0);
        multipleSelect = intent.getBooleanExtra(StringDecoder.decode(-190530503249341L), false);
        showVideo = intent.getBooleanExtra(StringDecoder.decode(-190577747889597L), false);;
        // Null unless setExtraOptions was called; that null selects the shorter
        // AttachDialogBuilder constructor in showDialog.
        extraOptions = (ArrayList<AttachMenuView.Option>) intent.getSerializableExtra(StringDecoder.decode(-190624992529853L));;
    }


    /**
     * On RESULT_OK, the Uri returned by the picker is passed to onImageSelected; any other outcome
     * only closes the activity.
     */
    private void onContactResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && listener != null) {
            if (result.getData() != null && result.getData() != null) {
                Uri uri = result.getData().getData();
                listener.onImageSelected(uri);
            }
        }
        finish();
    }

    private void onGalleryResult(ActivityResult result) {
        if (listener != null) {
            // RESULT_FILES_ADDED reports files through onFilesAdded and RESULT_FILES_SELECTED through
            // onFilesSelected. A null or empty list, or any other code, delivers nothing, but the
            // picker still finishes.
            if (result.getResultCode() == GalleryPickerActivity.RESULT_FILES_ADDED) {
                if (result.getData() != null) {
                    ArrayList files = result.getData().
                            getParcelableArrayListExtra(StringDecoder.decode(-191823288405437L));
                    if (files != null && !files.isEmpty()) {
                        listener.onFilesAdded(files);
                    }
                }
            } else if (result.getResultCode() == GalleryPickerActivity.RESULT_FILES_SELECTED) {
                if (result.getData() != null) {
                    ArrayList files = result.getData().
                            getParcelableArrayListExtra(StringDecoder.decode(-191844763241917L));
                    if (files != null && !files.isEmpty()) {
                        listener.onFilesSelected(files);
                    }
                }
            }
        }
        finish();
    }

    /**
     * Only result code 120 is accepted. The LocationEvent extra is forwarded as read, including
     * when it is absent and therefore null.
     */
    private void onLocationResult(ActivityResult result) {
        if (result.getResultCode() == 120 && listener != null) {
            if (result.getData() != null && result.getData() != null) {
                LocationEvent locationEvent =
                        (LocationEvent) result.getData().getSerializableExtra(StringDecoder.decode(-191866238078397L));
                listener.onLocationChanged(locationEvent);
            }
        }
        finish();
    }

    /**
     * Uses the Uri stored by onFinish, or the one restored from saved state if the activity was
     * recreated while the camera was open. The Uri is processed first and then reported through
     * onFileRemoved.
     */
    private void onCameraResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && listener != null) {
            DeviceInfo.processCapturedUri(photoUri, this);
            listener.onFileRemoved(photoUri);
        }
        finish();
    }

    /**
     * A null Uri shows a toast instead of reporting. On API 30 and above, a persistable read grant
     * is attempted; a SecurityException is only logged, and the Uri is still delivered.
     */
    private void onFileResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && listener != null) {
            if (result.getData() != null && result.getData() != null) {
                Uri uri = result.getData().getData();
                if (uri == null) {
                    Toast.makeText(this,
                            StringUtils.translate(StringDecoder.decode(-191904892784061L)),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (Build.VERSION.SDK_INT >= 30) {
                        try {
                            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (SecurityException ex) {
                            Logger.logError(StringDecoder.decode(-191999382064573L),
                                    StringDecoder.decode(-192055216639421L), ex);
                        }
                    }
                    listener.onVideoSelected(uri);
                }
            }
        }
        finish();
    }

    /**
     * Same flow as onCameraResult, but for the Uri created in onReset, reported through
     * onDocumentSelected.
     */
    private void onVideoResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && listener != null) {
            DeviceInfo.processCapturedUri(photoUri,this);
            listener.onDocumentSelected(photoUri);
        }
        finish();
    }

    /**
     * OnCancel.
     */
    @Override
    public void onCancel() {
        this.finish();
        // Zero animations make the activity close without a transition.
        overridePendingTransition(0, 0);
    }

    /**
     * onRetry (Contact).
     */
    @Override
    public void onRetry() {
        // The flag is set before each launch of another app (contact, file, video and photo), but
        // not before the in-app gallery or location screens.
        AndroidApplication.externalIntentFlag = 1;
        Intent intent = new Intent(StringDecoder.decode(-191393791675837L),
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

        launchActivityForResult(intent, this::onContactResult);
    }

    /**
     * onAddGalleryFile.
     */
    @Override
    public void onLayoutChanged(int maxImages, int maxVideoCount,
                              boolean isSingleSelection, boolean filterVideo) {
        Intent intent = new Intent(this, GalleryPickerActivity.class);
        intent.putExtra(StringDecoder.decode(-191136093638077L), maxImages);
        intent.putExtra(StringDecoder.decode(-191183338278333L), maxVideoCount);
        intent.putExtra(StringDecoder.decode(-191230582918589L), isSingleSelection);
        intent.putExtra(StringDecoder.decode(-191282122526141L), filterVideo);
        launchActivityForResult(intent, this::onGalleryResult);
    }

    /**
     * OnClick para el Menu Documento
     */
    @Override
    public void onStart2() {
        AndroidApplication.externalIntentFlag = 1;

        Intent intent = new Intent();
        intent.setType(StringDecoder.decode(-191509755792829L));
        intent.setAction(StringDecoder.decode(-191526935662013L));
        intent.addCategory(StringDecoder.decode(-191681554484669L));

        launchActivityForResult(intent, this::onFileResult);
    }
    /**
     * OnClick para el Menu ubicacion
     */

    @Override
    public void onStop2() {
        Intent intent = new Intent(this, AddEventLocationActivity.class);
        // The location screen is always opened with this boolean extra set to true.
        intent.putExtra(StringDecoder.decode(-191333662133693L), true);
        launchActivityForResult(intent, this::onLocationResult);
    }

    /**
     * onAddVideo
     */
    @Override
    public void onReset() {
        AndroidApplication.externalIntentFlag = 1;
        Intent intent = new Intent(StringDecoder.decode(-190955705011645L));

        // The capture target is created before querying handlers so that it can be granted to
        // them.
        photoUri = DeviceInfo.createVideoUri(getBaseContext());
        List<ResolveInfo> resInfoList =
                getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Read and write access is granted to every activity that can handle the intent, since the
        // chooser may pick any of them to write the capture.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            grantUriPermission(packageName, photoUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        intent.putExtra(StringDecoder.decode(-191106028867005L), photoUri);

        launchActivityForResult(intent, this::onVideoResult);
    }

    /**
     * onAddPhoto.
     */
    @Override
    public void onFinish() {
        AndroidApplication.externalIntentFlag = 1;

        Intent intent = new Intent(StringDecoder.decode(-190689417039293L));

        // The local variable shadows the field and is copied into it only when creation succeeds.
        // On failure, a translated message goes to onTextEntered, if a listener is set, and the
        // picker closes.
        Uri photoUri = DeviceInfo.createImageUri(getBaseContext());
        if (photoUri != null) {
            this.photoUri = photoUri;
            List<ResolveInfo> resInfoList =
                    getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, photoUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.putExtra(StringDecoder.decode(-190839740894653L), photoUri);

            launchActivityForResult(intent, this::onCameraResult);
        } else {
            if (listener != null) {
                listener.onTextEntered(StringUtils.translate(StringDecoder.decode(-190869805665725L)));
            }
            onCancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is locked only on versions below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Restoring photoUri before anything else lets a capture result that arrives after
        // recreation still find its target.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable(StringDecoder.decode(-192093871345085L));
        }

        getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.background_picker))
        );
        readIntentExtras(getIntent());
        showDialog();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same key that onCreate reads back.
        outState.putParcelable(StringDecoder.decode(-192093871345085L), photoUri);
        super.onSaveInstanceState(outState);
    }

    /**
     * result is the Integer tag set by an extra option. Unboxing throws if the tag is null or is
     * not an Integer.
     */
    @Override
    public void onResultReceived(Object result) {
        int index = (int) result;
        if (listener != null) {
            listener.onIndexSelected(index);
        }
        finish();
    }

    /**
     * The AttachDialogBuilder constructor shows the dialog itself, so the instance is not kept.
     */
    public void showDialog() {
        if (extraOptions != null) {
            new AttachDialogBuilder(this, selectedIds, columns,
                    rows, extraX, extraY, multipleSelect, showVideo, this, extraOptions);
        } else {
            new AttachDialogBuilder(this, selectedIds, columns,
                    rows, extraX, extraY, multipleSelect, showVideo, this);
        }
    }

    private static void setListener(MediaEventListener listener) {
        AttachPicker.listener = listener;
    }

    /**
     * Accumulates extras on one Intent. The setters overwrite the same keys the full constructor
     * writes, so the last call wins. setListener returns the Launcher, while the other setters
     * return nothing.
     */
    public static class Launcher implements Serializable {
        private final Intent intent;
        private final Context context;

        public Launcher(Context context) {
            this.context = context;
            this.intent = new Intent(context, AttachPicker.class);
        }

        public Launcher(Context context, ArrayList<Integer> selectedIds, int columns, int rows,
                        int extraX, int extraY, boolean multipleSelect, boolean showVideo) {
            this.intent = new Intent(context, AttachPicker.class);
            this.context = context;
            intent.putExtra(StringDecoder.decode(-190362999524797L), selectedIds);
            intent.putExtra(StringDecoder.decode(-190388769328573L), columns);
            intent.putExtra(StringDecoder.decode(-190423129066941L), rows);
            intent.putExtra(StringDecoder.decode(-190444603903421L), extraX);
            intent.putExtra(StringDecoder.decode(-190487553576381L), extraY);
            intent.putExtra(StringDecoder.decode(-190530503249341L), multipleSelect);
            intent.putExtra(StringDecoder.decode(-190577747889597L), showVideo);

        }

        public void setSelectedIds(ArrayList<Integer> selectedIds) {
            intent.putExtra(StringDecoder.decode(-190362999524797L), selectedIds);
        }

        public void setExtraOptions(ArrayList<AttachMenuView.Option> extraOptions) {
            intent.putExtra(StringDecoder.decode(-190624992529853L), extraOptions);
        }

        public void setLimits(int columns, int rows) {
            intent.putExtra(StringDecoder.decode(-190388769328573L), columns);
            intent.putExtra(StringDecoder.decode(-190423129066941L), rows);
        }

        public void setExtraSize(int extraX, int extraY) {
            intent.putExtra(StringDecoder.decode(-190444603903421L), extraX);
            intent.putExtra(StringDecoder.decode(-190487553576381L), extraY);
        }

        public void setOptions(boolean multipleSelect, boolean showVideo) {
            intent.putExtra(StringDecoder.decode(-190530503249341L), multipleSelect);
            intent.putExtra(StringDecoder.decode(-190577747889597L), showVideo);
        }

        /**
         * context must be an Activity for the cast. Zero animations make the picker open without a
         * transition.
         */
        public void start() {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        }

        /**
         * Sets the static listener, which therefore applies to any AttachPicker, not only the one
         * this Launcher starts.
         */
        public Launcher setListener(MediaEventListener listener) {
            AttachPicker.setListener(listener);
            return this;
        }


    }

}
