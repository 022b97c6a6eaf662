package app.post;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

/**
 * A category together with the area it belongs to, as offered when choosing where to post.
 */
public class AreaCategory {

    private final CompanyArea parent;
    private final Category child;

    /**
     * @param parent the area.
     * @param child  the area's category.
     */
    public AreaCategory(CompanyArea parent, Category child) {
        this.parent = parent;
        this.child = child;
    }

    public CompanyArea getParent() {
        return parent;
    }

    public Category getChild() {
        return child;
    }
}
