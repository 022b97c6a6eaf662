/*
 * Callback set for category and area events: a category is added, moved to a position, or updated;
 * a position is selected; the company area changes; or a reload is requested.
 */
package app.feed;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

public interface CategoryListener {

    void onCategoryAdded(final Category action);

    void onCategoryMoved(final Category action, int position);

    void onCategoryUpdated(final Category action);

    void onPositionSelected(final int position);

    void onAreaChanged(final CompanyArea area);

    void onReloadRequested();
}
