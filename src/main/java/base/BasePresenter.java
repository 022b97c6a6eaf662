package base;

import com.valtevel.woworker.beans.Document;

/**
 * Presenters and repositories that open documents through api.parser.DocumentDownloadTask: they
 * hear, on the main thread, how the download ended.
 */
public interface BasePresenter {

    /** The document was downloaded and handed to a viewer. */
    void onDocumentOpened(Document document);

    /** The download failed; its partial copy was deleted. */
    void onDocumentDeleted(Document document);
}
