package api.parser;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;

/**
 * Static helpers for values that travel inside URLs: the Base64 form in which the backend sends
 * credentials ("secure" fields) and the plain form of names put into URLs.
 */
public final class UrlEncoder {

    private UrlEncoder() {
    }

    /**
     * Decodes a value the backend sent as UTF-8 text in Base64, in the standard or the URL-safe
     * alphabet, padded or not. A value that is not valid Base64 is returned unchanged, and null
     * gives an empty string.
     *
     * @param encoded the Base64 text
     * @return the decoded text
     */
    public static String decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        String value = encoded.trim().replace('-', '+').replace('_', '/');
        int padding = (4 - value.length() % 4) % 4;
        StringBuilder padded = new StringBuilder(value);
        for (int i = 0; i < padding; i++) {
            padded.append('=');
        }
        try {
            byte[] bytes = Base64.decode(padded.toString(), Base64.NO_WRAP);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }

    /**
     * Brings a name into a plain form for a URL: trimmed, accents removed ("José Núñez" gives
     * "Jose Nunez"), and runs of spaces collapsed into one. Null gives an
     * empty string. The result still has to be URL-encoded.
     *
     * @param value the name as shown to the user
     * @return the plain form
     */
    public static String normalize(String value) {
        if (value == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(value.trim(), Normalizer.Form.NFD);
        String withoutMarks = decomposed.replaceAll("\\p{M}+", "");
        return withoutMarks.replaceAll("\\s+", " ");
    }
}
