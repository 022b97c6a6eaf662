package api.parser;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.valtevel.woworker.beans.Company;
import com.valtevel.woworker.beans.Language;

import java.util.Locale;

/**
 * Texts shown by the app, and the language they are shown in.
 * <p>
 * The screens ask for their texts by key: a hidden-string token or a plain key such as
 * "LOADING". No store of translated texts is filled in this code (the app_texts reply is loaded by
 * nobody, and AppDatabase reads its text rows with a hidden query), so a text is its key: the
 * token comes back as it is.
 */
public final class StringUtils {

    /**
     * Language chosen for the app; null until set, which means the device's language.
     */
    private static String language;

    private StringUtils() {
    }

    /**
     * Returns the text for a key in the app's language.
     *
     * @param key key or hidden-string token of the text.
     * @return the text; as no translated texts are stored, the key itself, or "" for null.
     */
    public static String translate(String key) {
        return key == null ? "" : key;
    }

    /**
     * Returns the text for a key with its first letter in upper case.
     *
     * @param key key or hidden-string token of the text.
     * @return the capitalized text, "" for null.
     */
    public static String capitalize(String key) {
        String text = translate(key);
        if (text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * @return the language of the app: the one set last, else the device's language.
     */
    public static String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            return getDefaultLanguage();
        }
        return language;
    }

    /**
     * Sets the language of the app. An empty value goes back to the device's language.
     *
     * @param languageKey language code, for example "es".
     */
    public static void setLanguage(String languageKey) {
        language = languageKey;
    }

    /**
     * @return the language of the device, as a two-letter code.
     */
    public static String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Chooses a language the company offers: the given one when offered, else the company's
     * default, else the first one it offers, else the given one.
     *
     * @param languageKey language wanted.
     * @param company     company of the session.
     * @return the language to use.
     */
    public static String resolveLanguage(String languageKey, Company company) {
        if (company == null || company.existInLanguages(languageKey)) {
            return languageKey;
        }
        if (!TextUtils.isEmpty(company.getDefaultLanguage())) {
            return company.getDefaultLanguage();
        }
        for (Language offered : company.getLanguages()) {
            if (offered != null && !TextUtils.isEmpty(offered.getKey())) {
                return offered.getKey();
            }
        }
        return languageKey;
    }

    /**
     * Removes what the web views kept of the signed-out user: cookies and web storage.
     *
     * @param context context of the app.
     */
    public static void clearWebData(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        WebStorage.getInstance().deleteAllData();
    }
}
