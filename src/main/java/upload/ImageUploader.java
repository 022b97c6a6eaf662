package upload;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import images.ImageEntry;

/**
 * Uploads a batch of files one after the other to the backend at the base URL the caller gives,
 * off the main thread. Each file's progress and result, and the end of the batch, reach the
 * {@link UploadListener} on the main thread.
 */
public class ImageUploader {

    private final Context context;
    private final String sessionId;
    private final String baseUrl;
    private final UploadListener listener;

    /**
     * @param sessionId session of the user.
     * @param baseUrl   base URL of the backend, for example DeviceInfo.getBaseUrl.
     * @param listener  receives the results.
     */
    public ImageUploader(Activity activity, String sessionId, String baseUrl, UploadListener listener) {
        this.context = activity.getApplicationContext();
        this.sessionId = sessionId;
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        this.listener = listener;
    }

    /**
     * Uploads the files in order.
     *
     * @param uris         the files.
     * @param type         kind of the files.
     * @param keys         key of each file (same order as uris); missing or shorter lists give none.
     * @param folder       folder the files go to; may be null.
     * @param confidential true to upload them as confidential ticket files.
     */
    public void upload(List<Uri> uris, String type, List<String> keys, String folder, boolean confidential) {
        String url = baseUrl + (confidential ? UploadTask.CONFIDENTIAL_UPLOAD_PATH : UploadTask.UPLOAD_PATH);
        Map<String, String> params = new LinkedHashMap<>();
        params.put("session_id", sessionId);
        params.put("folder", folder);
        UploadTask.EXECUTOR.execute(() -> {
            for (int i = 0; i < uris.size(); i++) {
                String key = keys != null && i < keys.size() ? keys.get(i) : null;
                ImageEntry entry = UploadTask.upload(context, url, params, uris.get(i), type, key,
                        percent -> UploadTask.MAIN_THREAD.post(() -> listener.onUploadProgress(percent)));
                UploadTask.MAIN_THREAD.post(() -> listener.onUploadCompleted(entry));
            }
            UploadTask.MAIN_THREAD.post(listener::onRefresh);
        });
    }
}
