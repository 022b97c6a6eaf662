/*
 * Covers two SurveyModel paths: a failure reported before any view is set must not throw, and a
 * downloaded document must open through a content URI. The second test serves a three-byte file
 * from a local JDK HttpServer on a free port and sets a proxy view whose getActivity returns a
 * real activity.
 */
package app.survey;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.utils.exceptions.HappyException;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A survey's requests and its document. */
@RunWith(RobolectricTestRunner.class)
public class SurveyModelTest {

    @Test
    public void aFailureWithoutAScreenIsDropped() {
        // No setView call comes first, so the test passes as long as failureCall returns without
        // throwing.
        new SurveyModel(RuntimeEnvironment.getApplication()).failureCall(new HappyException("down"));
    }

    @Test
    public void aDownloadedDocumentOpensThroughTheFileProvider() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/guide.pdf", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("pdf".getBytes());
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            SurveyModel model = new SurveyModel(RuntimeEnvironment.getApplication());
            model.setView((SurveyView) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurveyView.class},
                    (proxy, method, args) -> method.getName().equals("getActivity") ? activity : null));
            Document document = new Document();
            document.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/guide.pdf");
            model.downloadDocument(document);
            // The download completes asynchronously, so the loop polls up to 100 times with 50 ms
            // pauses, about five seconds, idling the main looper each time so posted work can
            // start the viewer.
            for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            // A content scheme rather than file shows that the file was shared through a provider.
            assertEquals("content", viewer.getData().getScheme());
        } finally {
            server.stop(0);
        }
    }
}
