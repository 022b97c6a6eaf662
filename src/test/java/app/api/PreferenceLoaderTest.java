/*
 * Runs the sign-in request against the stub server, which is started before each test and stopped
 * after it. signIn builds the login URL for the stub's user with the given password, sends it
 * through PreferenceLoader and waits until the callback stores either a session or an exception.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import api.parser.UrlBuilder;
import app.model3.UserSession;
import com.valtevel.woworker.utils.exceptions.HappyException;
import com.valtevel.woworker.utils.exceptions.ServiceBadResponseException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubserver.StubServer;

/**
 * The sign-in job as far as the screens let it run (see README): the request LoginPresenter
 * builds from the user and password, sent by PreferenceLoader to /api/login on the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceLoaderTest {

    private StubServer server;
    private UserSession session;
    private HappyException failed;

    private final PreferenceLoader.PreferenceCallback callback = new PreferenceLoader.PreferenceCallback() {
        @Override
        public void onPreferencesLoaded(UserSession preferences, String json) {
            session = preferences;
        }

        @Override
        public void onPreferenceFailed(HappyException ex, Bundle extras) {
            failed = ex;
        }

        @Override
        public void failureCall(HappyException ex) {
            failed = ex;
        }
    };

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void signIn(String password) {
        // The first URL argument and the extras are passed as null; the password is the only input
        // that varies between the tests.
        PreferenceLoader.loadPreferences(UrlBuilder.buildLoginUrl(null, StubServer.USER, password, 1, "device", "1.0"), null, callback);
        Screens.waitFor(() -> session != null || failed != null);
    }

    @Test
    public void rightPasswordOpensASession() {
        signIn(StubServer.PASSWORD);
        // The returned session id has to be one the server itself recorded, not just any non-null
        // value.
        assertTrue(server.sessions().contains(session.getSessionId()));
        assertEquals(1, session.getConfig().getMenuType());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        signIn("not the password");
        assertTrue(failed instanceof ServiceBadResponseException);
        // The asserted message is the server's own text, carried through unchanged in the
        // exception.
        assertEquals("Wrong user or password", failed.getMessage());
    }
}
