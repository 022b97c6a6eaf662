package responses;

import app.data.ServiceResponse;

/**
 * Page payload of a service response; ProfileParser.parsePageResponse prepares it after mapping
 * and then fills its status and message.
 */
public class PageResponse extends ServiceResponse {

    /**
     * Post-mapping step the parser runs before applying the envelope status. The page holds no
     * mapped data that a caller reads, so there is nothing to normalise yet.
     */
    public void prepare() {
    }
}
