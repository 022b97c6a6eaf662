/*
 * Actions a story list exposes: set a category listener, refresh, and handle a story click.
 */
package app.feed;

import com.valtevel.woworker.beans.Story;

public interface StoryActions {
    void setCategoryListener(CategoryListener listener);

    void refresh();

    void onStoryClicked(Story story);
}
