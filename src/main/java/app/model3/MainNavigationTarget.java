package app.model3;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.WorkingHourIncidence;
import com.valtevel.woworker.beans.WorkingHoursConfig;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Working-hours status of the user (AppStatus.working_hours_status): whether the feature is on,
 * its configuration, the last clock entry and the planned hours. Travels in Intents and Bundles.
 */
public class MainNavigationTarget implements Serializable {

    /**
     * Working-hours data of the user: the incidences that can be reported and the planned hours.
     */
    public static class WorkingHours implements Serializable {

        @SerializedName("incidences")
        private ArrayList<WorkingHourIncidence> incidences;

        @SerializedName("planned_hours_config")
        private PlannedHoursConfig plannedHoursConfig;

        /** Never null: a missing list reads as an empty one. */
        public ArrayList<WorkingHourIncidence> getIncidences() {
            if (incidences == null) {
                incidences = new ArrayList<>();
            }
            return incidences;
        }

        /** Never null: a missing configuration reads as an empty one. */
        public PlannedHoursConfig getPlannedHoursConfig() {
            if (plannedHoursConfig == null) {
                plannedHoursConfig = new PlannedHoursConfig();
            }
            return plannedHoursConfig;
        }
    }

    /**
     * Planned working interval: duration in minutes as text, start and end times, and how many
     * days ahead (today included) an incidence may be dated.
     */
    public static class PlannedHoursConfig implements Serializable {

        @SerializedName("planned_interval_time_duration")
        private String plannedIntervalTimeDuration;

        @SerializedName("planned_interval_time_start")
        private String plannedIntervalTimeStart;

        @SerializedName("planned_interval_time_end")
        private String plannedIntervalTimeEnd;

        @SerializedName("planned_limit_days")
        private int plannedLimitDays = 0;

        public String getPlannedIntervalTimeDuration() {
            return plannedIntervalTimeDuration;
        }

        public String getPlannedIntervalTimeStart() {
            return plannedIntervalTimeStart;
        }

        public String getPlannedIntervalTimeEnd() {
            return plannedIntervalTimeEnd;
        }

        public int getPlannedLimitDays() {
            return plannedLimitDays;
        }
    }

    /** 1 when working hours are enabled for the user. */
    @SerializedName("enabled")
    private int enabled = 0;

    /** Working-hours status; 1 means enabled. */
    @SerializedName("status")
    private int status = 0;

    @SerializedName("type")
    private int type = 0;

    /** The working-hours category; null until the user creates one. */
    @SerializedName("category")
    private Category category;

    /** The last clock entry; null when the user has never registered one. */
    @SerializedName("last_entry")
    private String lastEntry;

    @SerializedName("config")
    private WorkingHoursConfig workingHoursConfig;

    @SerializedName("working_hours")
    private WorkingHours workingHours;

    public int getEnabled() {
        return enabled;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public Category getCategory() {
        return category;
    }

    public String getLastEntry() {
        return lastEntry;
    }

    public WorkingHoursConfig getWorkingHoursConfig() {
        return workingHoursConfig;
    }

    public void setWorkingHoursConfig(WorkingHoursConfig workingHoursConfig) {
        this.workingHoursConfig = workingHoursConfig;
    }

    /** Never null: missing working-hours data reads as an empty one. */
    public WorkingHours getWorkingHours() {
        if (workingHours == null) {
            workingHours = new WorkingHours();
        }
        return workingHours;
    }
}
