/*
 * Receives the areas that AreaSelectionPresenter resolves: either a plain selection with its
 * request flags, or an area paired with a coworker.
 */
package app.area2;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Coworker;

public interface AreaSelectionListener {

    void onAreaSelected(CompanyArea area, boolean newItem, boolean fromDetail, boolean shared);

    void onAreaWithCoworker(CompanyArea area, boolean newItem, Coworker coworker);

}
