package areas;

import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;

/**
 * Lists of areas built from the groups the backend returns.
 */
public final class AreaUtils {

    private AreaUtils() {
    }

    /**
     * The areas and, after each, its sub-areas at every depth. Null entries are skipped; a null
     * list gives an empty one.
     */
    public static ArrayList<CompanyArea> getAreaList(ArrayList<CompanyArea> groups) {
        ArrayList<CompanyArea> result = new ArrayList<>();
        if (groups != null) {
            for (CompanyArea area : groups) {
                if (area != null) {
                    result.add(area);
                    result.addAll(getAreaList(area.getAreas()));
                }
            }
        }
        return result;
    }

    /**
     * The areas of getAreaList one can chat in: those with a chat category, and one-to-one
     * (individual) areas.
     */
    public static ArrayList<CompanyArea> getAreas(ArrayList<CompanyArea> groups) {
        ArrayList<CompanyArea> result = new ArrayList<>();
        for (CompanyArea area : getAreaList(groups)) {
            if (area.hasChat() || area.isIndividual()) {
                result.add(area);
            }
        }
        return result;
    }
}
