package app.files;

import android.content.Context;
import java.io.File;

/**
 * Gives the files the app writes (photos taken, recordings, cropped images) in its own storage.
 */
public class FileCreator {

    private final Context context;

    public FileCreator(Context context) {
        this.context = context;
    }

    /**
     * @param name a file name, kept in the app's external files (or its files when there is no
     *             external storage); an absolute path is used as it is.
     * @return the file; its folder exists, the file itself is not created.
     */
    public File createFile(String name) {
        File file = new File(name);
        if (!file.isAbsolute()) {
            File directory = context.getExternalFilesDir(null);
            file = new File(directory != null ? directory : context.getFilesDir(), name);
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        return file;
    }
}
