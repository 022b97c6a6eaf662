/*
 * Mutable holder pairing one Story with a PostHolders.PostHolder listener; both are set after
 * construction through setters, and only the story can be read back.
 */
package app.feed;

import com.valtevel.woworker.beans.Story;

import holders.PostHolders;

public class StoryHolder {
    private Story story;

    private PostHolders.PostHolder listener;

    public StoryHolder() {

    }

    public Story getStory() {
        return story;
    }

    public void setListener(final PostHolders.PostHolder listener) {
        this.listener = listener;
    }

    public void setStory(Story story) {
        this.story = story;
    }
}
