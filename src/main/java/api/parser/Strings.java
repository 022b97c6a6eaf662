package api.parser;

/**
 * Short access to the app's texts by key, for the screens that import this class rather than
 * StringUtils. The lookup is StringUtils.translate.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Returns the text for a key in the app's language.
     *
     * @param key key or hidden-string token of the text.
     * @return the text, as StringUtils.translate gives it.
     */
    public static String translate(String key) {
        return StringUtils.translate(key);
    }
}
