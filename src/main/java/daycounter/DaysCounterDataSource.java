/*
 * Fetches day counters, exposes the user session and takes the presenter that receives results.
 */
package daycounter;

import app.model3.DaysCounterList;
import app.model3.UserSession;

public interface DaysCounterDataSource {
    DaysCounterList fetchCounter(String areaId, String categoryId);

    UserSession getUserData();

    void setView(DaysCounterPresenter view);
}
