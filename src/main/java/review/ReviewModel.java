package review;

/**
 * Loads the periods a reviewer must review; implemented by ReviewRepository.
 */
public interface ReviewModel {

    void setPresenter(ReviewPresenter presenter);

    /** The last stored reply, or null/empty when none. */
    String getCachedResponse();

    /** Requests the periods again. */
    void load();
}
