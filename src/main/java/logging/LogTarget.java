package logging;

/**
 * The log category whose name classes use as their log tag.
 */
public final class LogTarget {

    private LogTarget() {
    }
}
