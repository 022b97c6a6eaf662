package poll;

/**
 * The poll editor's logic as its option rows see it: told when an option's text changes.
 */
public interface PollOptionListener {

    /**
     * Checks the option rows after an edit: drops an empty one beyond the minimum, and shows the
     * add button or adds a row.
     */
    void validateOptions();
}
