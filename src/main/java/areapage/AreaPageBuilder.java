package areapage;

import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import presenter.ChatFragment;

/**
 * Builds the page shown for an area known by its id alone.
 */
public class AreaPageBuilder {

    /**
     * The story feed of the area with this id; the page reads the rest of the area from the
     * session.
     */
    public BaseFragment build(String areaId) {
        CompanyArea area = new CompanyArea();
        area.setId(areaId);
        return new ChatFragment().withArea(area, false);
    }
}
