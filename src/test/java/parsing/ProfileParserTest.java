/*
 * Checks how ProfileParser turns a reply into an object. A status of 1 maps the payload into a
 * NotificationList and copies the status. Statuses 0, -1, -2 and 2 each throw their own exception,
 * and status 0 with the details key present throws the informative variant. A reply with no
 * status, or one that is not JSON, gives an empty default. No reply at all gives an empty object
 * of the class asked for.
 */
package parsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.model3.NotificationList;
import app.model3.SignStatus;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseExceptionInformative;
import com.valtevel.woworker.utils.exceptions.VersionRequirementException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The reply envelope every loader's parse goes through: status, error codes, payload mapping. */
@RunWith(RobolectricTestRunner.class)
public class ProfileParserTest {

    /** Payload key that parseMenuInfo reads. */
    private static final String PAYLOAD = "-148079046495677";
    /** Key whose presence makes a bad response the informative variant. */
    private static final String DETAILS = "-132780372987325";

    /**
     * Uses the stub server's status and message keys and always the message "why". extra goes just
     * before the closing brace, so it must begin with a comma: reply(0, "") gives a two-key object
     * with status 0.
     */
    private static String reply(int status, String extra) {
        return "{\"" + StubServer.STATUS + "\":" + status + ",\"" + StubServer.MSG + "\":\"why\"" + extra + "}";
    }

    @Test
    public void successMapsThePayloadAndCopiesTheStatus() throws Exception {
        // The payload holds one unread entry, an empty read list and total_unread 1, so the size
        // and the total below are checked from separate fields.
        NotificationList list = ProfileParser.parseMenuInfo(reply(1,
                ",\"" + PAYLOAD + "\":{\"unread\":[{\"id\":7}],\"read\":[],\"total_unread\":1}"));
        assertEquals(1, list.getStatus());
        assertEquals(1, list.getUnread().size());
        assertEquals(1, list.getTotalUnread());
    }

    @Test
    public void errorCodesBecomeTheirExceptions() {
        ServiceBadResponseException bad = assertThrows(ServiceBadResponseException.class,
                () -> ProfileParser.parseMenuInfo(reply(0, "")));
        // The exception carries the reply's message text.
        assertEquals("why", bad.getMessage());
        assertThrows(ServiceBadResponseExceptionInformative.class,
                () -> ProfileParser.parseMenuInfo(reply(0, ",\"" + DETAILS + "\":[\"a\"]")));
        assertThrows(AuthorizationException.class, () -> ProfileParser.parseMenuInfo(reply(-1, "")));
        assertThrows(VersionRequirementException.class, () -> ProfileParser.parseMenuInfo(reply(-2, "")));
        // Status 2, which is none of 1, -1 or -2, also gives the plain bad-response exception.
        assertThrows(ServiceBadResponseException.class, () -> ProfileParser.parseMenuInfo(reply(2, "")));
    }

    @Test
    public void replyWithoutStatusGivesTheEmptyDefault() throws Exception {
        assertEquals(0, ProfileParser.parseMenuInfo("{}").getStatus());
        // Even a string that is not JSON gives an object whose unread list is empty rather than
        // null.
        assertEquals(0, ProfileParser.parseMenuInfo("not json").getUnread().size());
    }

    @Test
    public void noReplyGivesAnEmptyObjectOfTheAskedType() throws Exception {
        // A null reply still yields an instance of the class passed in.
        assertTrue(ProfileParser.parseTypedObject(null, SignStatus.class) instanceof SignStatus);
    }
}
