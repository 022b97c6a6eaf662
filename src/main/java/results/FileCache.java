package results;

import app.model3.UserAreaInfo;
import com.valtevel.woworker.beans.Story;
import java.util.ArrayList;

/**
 * Keeps the result of a search for the filter dialog.
 */
public class FileCache {

    private final UserAreaInfo result;

    public FileCache(UserAreaInfo result) {
        this.result = result;
    }

    /**
     * @return every item of the result (the unfiltered list).
     */
    public ArrayList<Story> getItems() {
        ArrayList<Story> items = result.getUnfilteredItems();
        return items != null ? items : new ArrayList<>();
    }
}
