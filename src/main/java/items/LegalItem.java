package items;

import com.valtevel.woworker.beans.LegalResponse;
import com.valtevel.woworker.beans.LegalVersion;

/**
 * One version of a legal text with the user's response to it: a row of the legal history.
 */
public class LegalItem {

    private final LegalVersion version;
    private final LegalResponse response;

    public LegalItem(LegalVersion version, LegalResponse response) {
        this.version = version;
        this.response = response;
    }

    public LegalVersion getVersion() {
        return version;
    }

    public LegalResponse getResponse() {
        return response;
    }
}
