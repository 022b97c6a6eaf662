/*
 * Describes one attachment. It can come from a reply, with the name and URL filled by Gson, or be
 * built locally with the setters. It carries a MIME type, an Android Uri and an enabled flag.
 */
package app.model3;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;
import strings.StringDecoder;

@SuppressWarnings("ALL")
public class FileAttachment extends ServiceResponse {
    @SerializedName("file_name")
    String fileName = StringDecoder.decode( -565777500933565L );
    @SerializedName("file_url")
    String fileUrl = StringDecoder.decode( -565781795900861L );
    /**
     * mimeType and uri have no SerializedName and are filled through their setters.
     */
    String mimeType = StringDecoder.decode( -565786090868157L );
    Uri uri;
    private boolean enabled = true;

    public String getMimeType() {
        return mimeType;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public Uri getUri() {
        return this.uri;
    }

    /**
     * Returns true only when both name and URL are null or empty. A file with a URL but no name
     * still counts as present.
     */
    public boolean isFileMissing() {
        return TextUtils.isEmpty(fileName) && TextUtils.isEmpty(fileUrl);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
