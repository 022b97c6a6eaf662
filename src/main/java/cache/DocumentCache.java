package cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import api.parser.Logger;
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
     * @return whether it was written.
     */
    public boolean save(byte[] bytes, String name) {
        if (bytes == null || TextUtils.isEmpty(name)) {
            return false;
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Logger.logError("DocumentCache", "save", e);
            return false;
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
