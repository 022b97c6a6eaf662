package storage;

import android.content.Context;
import api.parser.Logger;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes bytes to a file in a folder of the app's files.
 */
public class FileSaver {

    private final Context context;

    public FileSaver(Context context) {
        this.context = context;
    }

    /**
     * Writes bytes to folder/name, replacing the file.
     *
     * @return the file written, or null when it could not be written.
     */
    public File save(byte[] bytes, String folder, String name) {
        File directory = new File(context.getFilesDir(), folder);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        File file = new File(directory, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes != null ? bytes : new byte[0]);
            return file;
        } catch (IOException e) {
            Logger.logError("FileSaver", "save", e);
            return null;
        }
    }
}
