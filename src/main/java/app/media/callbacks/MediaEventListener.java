/*
 * Callbacks for media picking: files chosen, added or removed, an index, a location, an image, a
 * video, a document, or entered text. Because the interface extends Serializable, an
 * implementation and everything it references must serialize too.
 */
package app.media.callbacks;

import android.net.Uri;

import com.valtevel.woworker.beans.LocationEvent;

import java.io.Serializable;
import java.util.ArrayList;

public interface MediaEventListener extends Serializable {
    void onFilesSelected(ArrayList<Uri> files);
    void onIndexSelected(Integer index);
    void onFilesAdded(ArrayList<Uri> files);
    void onFileRemoved(Uri file);
    void onLocationChanged(LocationEvent locationEvent);
    void onImageSelected(Uri uri);
    void onVideoSelected(Uri uri);
    void onTextEntered(String text);
    void onDocumentSelected(Uri uri);
}
