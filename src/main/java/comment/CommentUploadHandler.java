package comment;

/**
 * Holder of the listener that a record load hands back, unchanged, to the screen that asked for
 * it (see RecordFetcher.loadRecordWith).
 */
public final class CommentUploadHandler {

    /** The screen waiting for the record; it is only passed along, never called here. */
    public interface Listener {
    }

    private CommentUploadHandler() {
    }
}
