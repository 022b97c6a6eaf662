package strings;

/**
 * Stand-in for the decoder of the app's hidden string literals.
 * <p>
 * The code refers to its own string literals by numeric ids. This class hides nothing and
 * recovers nothing: {@link #decode(long)} returns the id itself as text, so every hidden string
 * stays distinct and no original text is reconstructed. Screens therefore show these tokens
 * where the text is hidden.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * Returns the token that stands for a hidden string.
     *
     * @param id id of the hidden string.
     * @return the id as text, {@code String.valueOf(id)}.
     */
    public static String decode(long id) {
        return String.valueOf(id);
    }
}
