package options;

/**
 * The rows of the Whatsup screen: each pending thing the user can open (a legal text, a survey,
 * a post, a process, ...) is one {@link OptionItem}.
 */
public class WhatsupOption {

    /**
     * One row: the id of the thing it opens and the text it shows.
     */
    public static class OptionItem {

        private final String id;
        private final String text;

        public OptionItem(String id, String text) {
            this.id = id;
            this.text = text;
        }

        /** Id of the thing the row opens (survey id, post id, ...). */
        public String getId() {
            return id;
        }

        /** Text shown in the row. */
        public String getText() {
            return text;
        }
    }
}
