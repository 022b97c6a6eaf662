package images;

import android.net.Uri;

import java.io.File;
import java.io.Serializable;

import app.model3.FileAttachment;

/**
 * The result of an upload: the uploaded file, its type, the key of the field it was uploaded for,
 * the attachment it belongs to, and the uploaded image with its size in pixels.
 */
public class ImageEntry implements Serializable {

    /** A file the server stored: its address, name, path on the server and local URI. */
    public static class UploadedFile implements Serializable {
        private final String url;
        private final String name;
        private final String path;
        private final transient Uri uri;

        public UploadedFile(String url, String name, String path, Uri uri) {
            this.url = url;
            this.name = name;
            this.path = path;
            this.uri = uri;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }

        public Uri getUri() {
            return uri;
        }
    }

    private File image;
    private int width;
    private int height;
    private UploadedFile file;
    private String type;
    private String key;
    private FileAttachment attachment;

    /** The result of an upload. */
    public ImageEntry(UploadedFile file, String type, String key, FileAttachment attachment) {
        this(file, type, key, attachment, 0, 0);
    }

    /**
     * The result of an upload of a picture: the uploaded file is kept as the image (its path on
     * the server), with the picture's size in pixels.
     */
    public ImageEntry(UploadedFile file, String type, String key, FileAttachment attachment, int width, int height) {
        this.file = file;
        this.type = type;
        this.key = key;
        this.attachment = attachment;
        this.image = file != null && file.getPath() != null ? new File(file.getPath()) : null;
        this.width = width;
        this.height = height;
    }

    /** The uploaded image (its path on the server), or null when the upload gave none. */
    public File getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The uploaded file, or null when the upload gave none. */
    public UploadedFile getFile() {
        return file;
    }

    /** The uploaded file's kind. */
    public String getType() {
        return type;
    }

    /** The key of the field the file was uploaded for. */
    public String getKey() {
        return key;
    }

    /** The attachment the upload belongs to, or null. */
    public FileAttachment getAttachment() {
        return attachment;
    }
}
