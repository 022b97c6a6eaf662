package cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Documents kept on the device, one file per document name in the app's files, so that a
 * document downloaded once opens without the network.
 */
public class DocumentCache {

    private final File directory;

    public DocumentCache(Context context) {
        this.directory = new File(context.getFilesDir(), "documents");
    }

    /**
     * @return whether a document of that name is stored.
     */
    public boolean isCached(String name) {
        return !TextUtils.isEmpty(name) && file(name).isFile();
    }

    /**
     * Stores a document, replacing any stored under the same name.
     *
     * @return whether it was written; false when there are no bytes or no name.
     * @throws IOException when the directory or the file cannot be written; callers report it.
     */
    public boolean save(byte[] bytes, String name) throws IOException {
        if (bytes == null || TextUtils.isEmpty(name)) {
            return false;
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            out.write(bytes);
            return true;
        }
    }

    /**
     * @return the file URI of the stored document, or null when none is stored.
     */
    public Uri getUri(String name) {
        return isCached(name) ? Uri.fromFile(file(name)) : null;
    }

    private File file(String name) {
        // Only the last path segment is used, so a name cannot leave the directory.
        return new File(directory, new File(name).getName());
    }
}
