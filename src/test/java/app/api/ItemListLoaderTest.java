/*
 * Starts a stub server on port 18080 before each test and stops it after. Each test loads the
 * notification list through ItemListLoader and waits until the shared callback fills loaded or
 * failed, so await returns on whichever result arrives first.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import api.parser.UrlBuilder;
import app.model3.NotificationList;
import com.valtevel.woworker.utils.exceptions.AuthorizationException;
import com.valtevel.woworker.utils.exceptions.BadRequestException;
import com.valtevel.woworker.utils.exceptions.HappyException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import stubserver.StubServer;

/** A loader end to end: request built by UrlBuilder, sent by ApiClient, answered by the stub server, parsed. */
@RunWith(RobolectricTestRunner.class)
public class ItemListLoaderTest {

    private StubServer server;
    private NotificationList loaded;
    private HappyException failed;

    /**
     * Both failure methods store the exception in the same field, so the tests need not know which
     * path a given error takes.
     */
    private final ItemListLoader.ItemListCallback callback = new ItemListLoader.ItemListCallback() {
        @Override
        public void onItemListLoaded(NotificationList itemList, String json, Bundle extras) {
            loaded = itemList;
        }

        @Override
        public void onItemListFailed(HappyException ex) {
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

    private void await() {
        Screens.waitFor(() -> loaded != null || failed != null);
    }

    @Test
    public void loadsTheSessionsNotifications() throws Exception {
        // Two notifications for session s1 that differ only in the boolean, which must give one
        // unread and one read entry.
        server.addNotification("s1", 1, false);
        server.addNotification("s1", 2, true);
        ItemListLoader.loadItemList(UrlBuilder.notificationListUrl("s1", 1, "1.0", "device"), new Bundle(), callback);
        await();
        assertEquals(1, loaded.getUnread().size());
        assertEquals(1, loaded.getRead().size());
    }

    @Test
    public void unknownSessionAndEmptyRequestFail() throws Exception {
        ItemListLoader.loadItemList(UrlBuilder.notificationListUrl("nobody", 1, "1.0", "device"), new Bundle(), callback);
        await();
        assertTrue(failed instanceof AuthorizationException);
        // failed is cleared so the next assertion sees only the result of the empty request.
        failed = null;
        // No await follows, so the empty request has to be refused before loadItemList returns.
        ItemListLoader.loadItemList("", new Bundle(), callback);
        assertTrue(failed instanceof BadRequestException);
    }
}
