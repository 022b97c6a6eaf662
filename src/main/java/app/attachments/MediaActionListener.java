package app.attachments;

/**
 * AttachmentsView calls these before it actually opens the document or resolves the link.
 */
public interface MediaActionListener {
    /**
     * Document opened
     */
    void onDocumentOpened();

    /**
     * Link opened
     */
    void onLinkOpened();
}
