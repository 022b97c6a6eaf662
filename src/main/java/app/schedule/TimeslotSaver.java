package app.schedule;

import android.app.AlertDialog;

import com.valtevel.woworker.beans.Timeslot;

import java.util.ArrayList;

/**
 * Saves the timeslots edited in the timeslot dialog.
 */
public interface TimeslotSaver {

    /**
     * @param timeslots       the timeslots to save, one per selected day.
     * @param currentTimeslot the timeslot being edited, null when creating new ones.
     * @param dialog          the editor dialog, left open for the saver to dismiss.
     */
    void saveTimeslots(ArrayList<Timeslot> timeslots, Timeslot currentTimeslot, AlertDialog dialog);
}
