/*
 * Checks that a HashtagView built over a fresh HashtagResponse, given a text and a listener,
 * reports a Hashtag with that same text to the listener's onHashtagAdded when its first child is
 * clicked.
 */
package hashtag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valtevel.woworker.beans.Hashtag;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.brinonex.PostActionListener;
import app.model3.HashtagResponse;

/** A post's hashtag chip, as StoryBinder shows it. */
@RunWith(RobolectricTestRunner.class)
public class HashtagViewTest {

    @Test
    public void tappingAnUnfollowedHashtagFollowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Hashtag> added = new ArrayList<>();
        // A dynamic proxy implements PostActionListener without writing out each method: only
        // onHashtagAdded calls are recorded, and every other call returns null.
        PostActionListener listener = (PostActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {PostActionListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onHashtagAdded")) {
                        added.add((Hashtag) args[0]);
                    }
                    return null;
                });
        HashtagView view = new HashtagView(activity, new HashtagResponse());
        view.setHashtag("news");
        view.setIHashtagEvent(listener);
        // performClick runs the child's click listener synchronously, so the tap is handled before
        // the assertion.
        view.getChildAt(0).performClick();
        // If the listener was never called, get(0) throws and the test fails.
        assertEquals("news", added.get(0).getHashtag());
    }
}
