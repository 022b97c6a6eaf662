/*
 * Lists three autoplay states, FOREVER, AUTO and NEVER, with no behaviour of their own.
 */
package autoplay;

public enum AutoplayState {

    AUTOPLAY_STATE_FOREVER,

    AUTOPLAY_STATE_AUTO,

    AUTOPLAY_STATE_NEVER

}
