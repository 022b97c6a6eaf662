/*
 * Source of the working-hours config: load starts fetching it, while getConfig and saveConfig read
 * and write the cached copy.
 */
package app.workinghours;

import com.valtevel.woworker.beans.WorkingHoursConfig;

interface WorkingHoursRepository {
    WorkingHoursConfig getConfig();

    void load();

    void saveConfig(WorkingHoursConfig workingHoursConfig);

    void setListener(WorkingHoursPresenterView workingHoursTabsPresenter);
}
