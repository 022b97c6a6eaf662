/*
 * Holds one week value: getLastDayIndex always returns 6.
 */
package week;

public class WeekConstants {

    public int getLastDayIndex() {
        return 6;
    }
}
