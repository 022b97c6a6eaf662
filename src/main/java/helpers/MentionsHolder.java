package helpers;

import com.valtevel.woworker.beans.Mention;
import java.util.ArrayList;

/**
 * Keeps the mentions of a text being written.
 */
public class MentionsHolder {

    private ArrayList<Mention> mentions = new ArrayList<>();

    public ArrayList<Mention> getMentions() {
        return mentions;
    }

    /**
     * @param mentions the mentions; null clears them.
     */
    public void setMentions(ArrayList<Mention> mentions) {
        this.mentions = mentions == null ? new ArrayList<>() : mentions;
    }
}
