/*
 * Builds sessions from JSON that holds a company colour, one area with id 3 and one tab type, and
 * checks hasChanged against another such session, passing area id 3.
 */
package app.model3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check the main screen makes after a re-login: has the company's look or menu changed? */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /**
     * Only the three arguments vary and the rest of the JSON is fixed, so any difference
     * hasChanged finds comes from them.
     */
    private static UserSession session(String color, String areaName, int tabType) {
        return new Gson().fromJson("{\"company\":{\"color\":\"" + color + "\",\"areas\":[{\"id\":\"3\",\"name\":\"" + areaName
                + "\"}]},\"config\":{\"list_tabs\":[{\"type\":" + tabType + ",\"menu_visibility\":1}]}}", UserSession.class);
    }

    @Test
    public void theSameSessionParsedTwiceHasNotChanged() {
        assertFalse(session("#111111", "Team", 1).hasChanged(session("#111111", "Team", 1), "3"));
    }

    @Test
    public void colourAreaAndTabChangesAreSeen() {
        UserSession old = session("#111111", "Team", 1);
        // Each line changes exactly one field from old, so each kind of change must be detected on
        // its own.
        assertTrue(session("#222222", "Team", 1).hasChanged(old, "3"));
        assertTrue(session("#111111", "Other team", 1).hasChanged(old, "3"));
        assertTrue(session("#111111", "Team", 2).hasChanged(old, "3"));
    }
}
