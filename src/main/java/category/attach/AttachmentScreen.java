/*
 * Lists the operations the attachment presenter needs from its screen: reading the title and
 * selected URI, showing the preview and errors, launching the camera or gallery, and closing.
 */
package category.attach;

import android.net.Uri;
import android.widget.EditText;

import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface AttachmentScreen extends LoadingView {

    void closeScreen();

    EditText getTitleInput();

    Uri getSelectedUri();

    void setAttachment(String url, String name);

    void errorService(HappyException error);

    void openGallery();

    void openCamera();

    void showEmptyError();
}
