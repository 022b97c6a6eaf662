package comment;

import android.net.Uri;

/**
 * Events of the ticket detail screen that its presenter handles besides the view contract:
 * the comment box, attachments, signatures and closing. Implemented by
 * TicketDetailPresenter2, which the screen gets back as its adapter.
 */
public interface CommentDelegate {

    /** A file was picked to attach. */
    void onUriReceived(Uri uri);

    void onCommentsCleared();

    /** The comment sheet was opened with nothing to show. */
    void onPeekEmpty();

    void onReloadRequested();

    void onCloseRequested();

    /** A document was signed: the signing id and the signed request. */
    void sendResult(String signingId, String signedRequest);

    void showErrorDialog();

    void onNoop();

    void onNoopAction();

    void onStubEvent();

    /** The screen is going away. */
    void release();
}
