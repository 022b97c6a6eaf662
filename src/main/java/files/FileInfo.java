package files;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/**
 * Name of a file the user picked, read from its Uri.
 */
public class FileInfo {

    private final String displayName;

    public FileInfo(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Reads the file's display name: from the content provider for a content Uri, from the last
     * path segment otherwise. Returns null for a null Uri or when no name can be read.
     */
    public static FileInfo fromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String name = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                name = null;
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name != null ? new FileInfo(name) : null;
    }

    public String getDisplayName() {
        return displayName;
    }
}
