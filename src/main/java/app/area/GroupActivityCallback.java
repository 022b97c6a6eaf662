package app.area;

import com.valtevel.woworker.beans.CompanyArea;

/**
 * A screen that shows an area (the main screen or an area's wall), told when the area's group
 * data changes so its header follows.
 */
public interface GroupActivityCallback {

    /**
     * Shows the area's new name and icon.
     *
     * @param area the area as just saved.
     */
    void onCompanyAreaUpdated(CompanyArea area);

    /**
     * @return true when the screen closes on back once its page has none to consume.
     */
    boolean shouldHandleBack();

    /**
     * The screen has no area to show: it shows an empty page.
     */
    void openEmptyArea();

    /**
     * Rebuilds the menu of areas.
     */
    void refreshMenu();

    /**
     * Collapses the open menu.
     */
    void collapseMenu();
}
