package profile;

/**
 * Contract that will handle the documents download.
 */
public interface DocumentDownloaderContract {

    /**
     * The method will start the document download.
     *
     * @param url     The document URL.
     * @param name    The document name.
     * @param module  The module for the document.
     * @param section The section for the document.
     */
    void downloadDocument(String url, String name, String module, String section);

    /**
     * Must be called before downloadDocument, since progress and results are reported through this
     * presenter.
     */
    void setPresenter(OptionPresenterView presenter);
}
