package home;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.utils.AppUtils;

import app.model3.UserSession;
import events.AreaEvent;

/**
 * Opens the company's home: the home of all areas when the company has several, else its
 * only area.
 */
public class HomeMenuEvent extends AreaEvent {

    /**
     * @param session the signed-in user's session.
     */
    public HomeMenuEvent(UserSession session) {
        super(homeArea(session), session);
    }

    private static CompanyArea homeArea(UserSession session) {
        if (session == null) {
            return null;
        }
        if (session.hasMultipleAreas()) {
            return AppUtils.createHomeArea(session.getCompany().getHomeIcon());
        }
        if (session.getCompany().getAreas().size() > 0) {
            return session.getCompany().getAreas().get(0);
        }
        return null;
    }
}
