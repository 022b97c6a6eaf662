/*
 * Adds two comments, replaces the first with an edited copy that has the same id, then adds a
 * further page. The test expects three comments in all and the edited text at position 1 as
 * getComment counts it, so the replacement neither duplicated nor dropped an entry.
 */
package app.model3;

import static org.junit.Assert.assertEquals;

import com.valtevel.woworker.beans.Comment;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A post's comment threads: an edited comment replaces its entry, and later pages add to the rest. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentsTest {

    @Test
    public void editedCommentKeepsTheOthersWhenMoreArrive() {
        PostComments post = new PostComments();
        post.addComments(new ArrayList<>(Arrays.asList(new Comment("1", "a", "d"), new Comment("2", "b", "d"))), true);
        post.replaceComment(new Comment("1", "a2", "d"), true);
        post.addComments(new ArrayList<>(Arrays.asList(new Comment("3", "c", "d"))), true);
        assertEquals(3, post.getCommentCount(true));
        assertEquals("a2", post.getComment(true, 1).getComment());
    }
}
