/*
 * Drives an attachment screen: the user picks an image or file, it is uploaded, a preview is
 * shown, and submitting with a title saves it against a category read from the launching intent.
 * Uploads and saves go through AttachmentRepository, which reports back through the AttachmentView
 * callbacks implemented here. Only the newest upload is kept as lastDocument. Each upload it
 * replaces is queued in files and sent for removal when the document is committed or after the
 * save completes.
 */
package category.attach;

import android.content.Intent;
import android.text.TextUtils;

import com.valtevel.woworker.AndroidApplication;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.DataRemoveFiles;
import com.valtevel.woworker.utils.exceptions.HappyException;

import strings.StringDecoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.parser.StringUtils;

import app.alerts2.DialogUtils;

import app.activities.BaseActivity;

import upload.UploadTask;

import client.ApiClient;

import images.ImageEntry;

public class AttachmentPresenter implements AttachmentView,
        UploadTask.UploadListener {

    private final AttachmentScreen view;
    private final AttachmentRepository repository;
    /**
     * Name of the most recent uploaded file. It is null until the first successful upload and is
     * sent as the document reference on save.
     */
    private String lastDocument;
    private Category category;

    /**
     * Collects superseded uploads for removal on the server. removeFiles only sends a request when
     * this has data.
     */
    private DataRemoveFiles files = new DataRemoveFiles();

    public AttachmentPresenter(AttachmentScreen view, Intent intent) {
        this.view = view;
        this.repository = new AttachmentRepository(view.getActivity());
        // Registering this presenter before any request is made lets the repository's loading,
        // error and save callbacks reach the screen.
        this.repository.setView(this);
        readCategory(intent);
    }

    @Override
    public void onUploadResult(ImageEntry entry) {
        List<String> imagesExtension = new ArrayList<>(Arrays.asList(StringDecoder.decode(-422682075532733L),
                StringDecoder.decode(-422699255401917L), StringDecoder.decode(-422720730238397L),
                StringDecoder.decode(-422737910107581L)));

        if (entry.getFile() != null) {
            // Takes the text after the last separator and lowercases it. If the separator is
            // absent, lastIndexOf gives -1, and +1 makes the whole URL the candidate extension.
            String uploadedExtension = entry.getFile().getUrl().substring(entry.getFile().getUrl()
                    .lastIndexOf(StringDecoder.decode(-422755089976765L)) + 1)
                    .toLowerCase();

            if (imagesExtension.contains(uploadedExtension)) {
                view.setAttachment(entry.getFile().getUrl(), entry.getFile().getName());
            } else {
                // Non-image uploads get a preview URL built from the API base, the extension and a
                // fixed suffix, while the real file name is still shown.
                view.setAttachment(ApiClient.getBaseUrl() + uploadedExtension + StringDecoder.decode(-422763679911357L),
                        entry.getFile().getName());
            }

            // A new upload replaces the previous document, so the old name is queued for removal
            // before lastDocument is overwritten. The first upload has nothing to queue.
            if (!TextUtils.isEmpty(lastDocument)) {
                files.addDocument(lastDocument);
            }
            lastDocument = entry.getFile().getName();
        } else {
            view.showEmptyError();
        }
    }

    public void openFilePicker() {
        if (view.getSelectedUri() != null) {
            // Does nothing when no URI is selected. Results come back through onUploadResult
            // because this presenter is the listener.
            repository.uploadFile(view.getSelectedUri(), this);
        }
    }

    public void commitDocument() {
        // Queues the current document too, then asks the repository to remove everything queued.
        files.addDocument(lastDocument);
        repository.removeFiles(files);
    }

    public void submit() {
        String errors = validate();
        // validate returns an empty string when every field is present, so any text means at least
        // one error. Saving requires category, set in the constructor, to be non-null.
        if (errors.length() == 0) {
            repository.saveCategory(category.getId(), view.getTitleInput()
                    .getText().toString(), lastDocument, category.getExternalId());
        } else {
            DialogUtils.showMessageDialog((BaseActivity) view.getActivity(),
                    StringUtils.translate(StringDecoder.decode(-422578996317629L)) + StringDecoder.decode(-422643420827069L) +
                            StringUtils.translate(StringDecoder.decode(-422656305728957L)), errors);
        }
    }

    public boolean hasContent() {
        boolean hasText = view.getTitleInput().getText().length() > 0;

        // A selected URI counts as content even when the title is empty.
        if (view.getSelectedUri() == null) {
            return hasText;
        } else {
            return true;
        }
    }

    public void pickImage() {
        AndroidApplication.pickerRequest = 1;
        // A gallery value of exactly 1 opens the gallery. Any other value uses the camera.
        if (category.getGallery() == 1) {
            view.openGallery();
        } else {
            view.openCamera();
        }
    }

    private String validate() {
        StringBuffer errors = new StringBuffer();

        // Each missing field appends its translated message followed by a separator, so with both
        // fields missing the result holds two messages.
        if (view.getTitleInput().length() == 0) {
            errors.append(StringUtils.translate(StringDecoder.decode(-422334183181757L)));
            errors.append(StringDecoder.decode(-422441557364157L));
        }

        if (view.getSelectedUri() == null) {
            errors.append(StringUtils.translate(StringDecoder.decode(-422450147298749L)));
            errors.append(StringDecoder.decode(-422570406383037L));
        }

        return errors.toString();
    }

    private void readCategory(Intent intent) {
        this.category = (Category) intent.getSerializableExtra(StringDecoder.decode(-422295528476093L));
    }

    @Override
    public void startLoading(String text, boolean center) {
        view.showToast(text);
    }

    @Override
    public void errorService(HappyException exception) {
        view.errorService(exception);
    }

    @Override
    public void finishLoading() {
        view.finishLoading();
    }

    @Override
    public void onFilesRemoved() {
        // Called by the repository after a successful save. It removes the queued superseded
        // uploads, then ends loading and closes the screen.
        repository.removeFiles(files);
        view.finishLoading();
        view.closeScreen();
    }

    @Override
    public void onUploadProgress(long value) {

    }
}
