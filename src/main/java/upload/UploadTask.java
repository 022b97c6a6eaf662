package upload;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Size;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.parser.DeviceInfo;
import api.parser.Logger;
import app.model3.FileAttachment;
import client.ApiClient;
import images.ImageEntry;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads one file (a content or file URI) to the backend as a multipart POST, off the main
 * thread. Progress (0 to 100) and the result reach the {@link UploadListener} on the main thread;
 * a failed upload gives an entry without file or attachment.
 */
public class UploadTask {

    /** Type of a recorded audio file. */
    public static final String AUDIO_TYPE = "audio";

    static final String UPLOAD_PATH = "api/document/file_upload";
    static final String CONFIDENTIAL_UPLOAD_PATH = "api/ticket/file_upload_confidential";
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static final Handler MAIN_THREAD = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Receives the progress and the result of an upload, on the main thread.
     */
    public interface UploadListener {

        /**
         * The upload ended. On failure the entry has no file and no attachment.
         */
        void onUploadResult(ImageEntry entry);

        /**
         * Progress of the upload, from 0 to 100.
         */
        void onUploadProgress(long progress);
    }

    /** Receives the progress of one upload, on the thread that sends it. */
    interface ProgressCallback {
        void onProgress(long percent);
    }

    private final Context context;
    private final UploadListener listener;
    private final String sessionId;
    private final String deviceId;
    private final boolean confidential;
    private final String guid;

    public UploadTask(Activity activity, UploadListener listener, String sessionId, String deviceId) {
        this(activity, listener, sessionId, deviceId, false, null);
    }

    /**
     * @param confidential true to upload to the confidential files of a ticket.
     * @param guid         id of the ticket form the confidential file belongs to.
     */
    public UploadTask(Activity activity, UploadListener listener, String sessionId, String deviceId,
                      boolean confidential, String guid) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
        this.confidential = confidential;
        this.guid = guid;
    }

    /**
     * Starts the upload on the task's own threads.
     *
     * @param uri  the file to upload.
     * @param type kind of file (image, document, {@link #AUDIO_TYPE}, ...).
     * @param key  key of the field or folder the file is for; may be null.
     */
    public void execute(Uri uri, String type, String key) {
        executeOnExecutor(EXECUTOR, uri, type, key);
    }

    /**
     * Starts the upload on the given executor.
     */
    public void executeOnExecutor(Executor executor, Uri uri, String type, String key) {
        String path = confidential ? CONFIDENTIAL_UPLOAD_PATH : UPLOAD_PATH;
        String url = ApiClient.getBaseUrl() + path;
        executor.execute(() -> {
            Map<String, String> params = new LinkedHashMap<>();
            params.put("session_id", sessionId);
            params.put("device_id", deviceId);
            params.put("guid", guid);
            ImageEntry entry = upload(context, url, params, uri, type, key,
                    percent -> MAIN_THREAD.post(() -> listener.onUploadProgress(percent)));
            MAIN_THREAD.post(() -> listener.onUploadResult(entry));
        });
    }

    /**
     * Sends one file and reads the reply; runs on the calling thread.
     *
     * @param params form fields sent with the file; null values are left out.
     * @return the uploaded file, or an entry without file when the upload failed.
     */
    static ImageEntry upload(Context context, String url, Map<String, String> params,
                             Uri uri, String type, String key, ProgressCallback progress) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String mimeType = resolver.getType(uri);
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "application/octet-stream";
            }
            String fileName = fileName(context, uri);
            RequestBody fileBody = new StreamBody(context, uri, MediaType.parse(mimeType), progress);

            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                addPart(body, param.getKey(), param.getValue());
            }
            addPart(body, "type", type);
            addPart(body, "key", key);
            body.addFormDataPart("file", fileName, fileBody);

            Request request = new Request.Builder().url(url).post(body.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (response.code() != 200 || response.body() == null) {
                    return new ImageEntry(null, type, key, null);
                }
                FileAttachment attachment = new Gson().fromJson(response.body().string(), FileAttachment.class);
                if (attachment == null || !attachment.isStatusOk() || attachment.isFileMissing()) {
                    return new ImageEntry(null, type, key, null);
                }
                attachment.setUri(uri);
                attachment.setMimeType(mimeType);
                attachment.setEnabled(false);
                String fileUrl = attachment.getFileUrl();
                String path = TextUtils.isEmpty(fileUrl) ? null : Uri.parse(fileUrl).getPath();
                ImageEntry.UploadedFile file = new ImageEntry.UploadedFile(fileUrl == null ? "" : fileUrl,
                        attachment.getFileName(), path, uri);
                Size size = DeviceInfo.getImageSize(context, uri);
                return new ImageEntry(file, type, key, attachment, size.getWidth(), size.getHeight());
            }
        } catch (IOException | RuntimeException e) {
            Logger.logError("UploadTask", "upload failed", e);
            return new ImageEntry(null, type, key, null);
        }
    }

    private static void addPart(MultipartBody.Builder body, String name, String value) {
        if (value != null) {
            body.addFormDataPart(name, value);
        }
    }

    /** The display name of the file, or its last path segment. */
    private static String fileName(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException ignored) {
                // Falls back to the path below.
            }
        }
        String segment = uri.getLastPathSegment();
        return TextUtils.isEmpty(segment) ? "file" : segment;
    }

    /** The file's bytes, read from its URI as OkHttp writes them, reporting the percentage sent. */
    private static final class StreamBody extends RequestBody {
        private final Context context;
        private final Uri uri;
        private final MediaType mediaType;
        private final ProgressCallback progress;

        StreamBody(Context context, Uri uri, MediaType mediaType, ProgressCallback progress) {
            this.context = context;
            this.uri = uri;
            this.mediaType = mediaType;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return mediaType;
        }

        @Override
        public long contentLength() {
            try (android.content.res.AssetFileDescriptor descriptor =
                         context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
                return descriptor == null ? -1 : descriptor.getLength();
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long sent = 0;
            long lastPercent = -1;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    sent += read;
                    long percent = total > 0 ? Math.min(99, sent * 100 / total) : 0;
                    if (percent != lastPercent && progress != null) {
                        lastPercent = percent;
                        progress.onProgress(percent);
                    }
                }
            }
            if (progress != null) {
                progress.onProgress(100);
            }
        }
    }
}
