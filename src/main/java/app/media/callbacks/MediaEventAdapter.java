/*
 * Gives empty bodies to seven of MediaEventListener's nine methods, so a subclass overrides only
 * the events it handles. onFilesAdded and onFileRemoved stay abstract, and every concrete subclass
 * must implement them.
 */
package app.media.callbacks;

import android.net.Uri;

import com.valtevel.woworker.beans.LocationEvent;

import java.util.ArrayList;

public abstract class MediaEventAdapter implements MediaEventListener {
    @Override
    public void onFilesSelected(ArrayList<Uri> files) {
    }
    @Override
    public void onIndexSelected(Integer index) {
    }
    @Override
    public void onLocationChanged(LocationEvent locationEvent) {
    }
    @Override
    public void onImageSelected(Uri uri) {
    }
    @Override
    public void onVideoSelected(Uri uri) {
    }
    @Override
    public void onTextEntered(String text) {
    }
    @Override
    public void onDocumentSelected(Uri uri) {
    }
}
