/*
 * Checks the status code mapping: 200 returns without throwing, 401 and 406 each raise their own
 * exception, and the other codes tried, 201 and 500, raise ConnectionServiceException.
 */
package app.net;

import static org.junit.Assert.assertThrows;

import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.ConnectionServiceException;
import com.valtevel.woworker.utils.exceptions.NotAssignedException;

import org.junit.Test;

/** The HTTP status rule every loader applies before parsing a reply. */
public class ResponseCheckerTest {

    @Test
    public void onlyOkPassesAndEachErrorCodeHasItsException() throws Exception {
        ResponseChecker.checkStatusCode(200);
        assertThrows(AuthorizationException.class, () -> ResponseChecker.checkStatusCode(401));
        assertThrows(NotAssignedException.class, () -> ResponseChecker.checkStatusCode(406));
        // 201 is a 2xx success in HTTP, yet it is still refused, since only 200 is accepted.
        assertThrows(ConnectionServiceException.class, () -> ResponseChecker.checkStatusCode(201));
        assertThrows(ConnectionServiceException.class, () -> ResponseChecker.checkStatusCode(500));
    }
}
