package viewer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import api.parser.DeviceInfo;

/**
 * Opens documents with the apps of the device: a local file by its URI (its type taken from the
 * name's extension) or a remote document by its address.
 */
public class DocumentViewer {

    private final Activity activity;

    public DocumentViewer(Activity activity) {
        this.activity = activity;
    }

    /** Opens a local document; the name gives its type. */
    public void open(String name, Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String extension = MimeTypeMap.getFileExtensionFromUrl(name == null ? "" : name.replace(' ', '_'));
        String mimeType = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        intent.setDataAndType(uri, mimeType != null ? mimeType : activity.getContentResolver().getType(uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, name));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, name, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens a remote document by its address. */
    public void open(String url) {
        if (!TextUtils.isEmpty(url)) {
            DeviceInfo.openUrl(activity, url);
        }
    }
}
