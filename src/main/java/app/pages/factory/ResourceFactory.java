/*
 * PageFactory for the meeting room page. create builds a MeetingRoomFragment from the stored
 * category and area and attaches the listener through the StoryActions interface.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import app.feed.StoryActions;
import app.meetingroom.MeetingRoomFragment;

public class ResourceFactory implements PageFactory {

    private CompanyArea area;
    private Category category;

    public ResourceFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        // The fragment is held as a BaseFragment and cast to StoryActions to reach
        // setCategoryListener. That cast throws ClassCastException if the object does not
        // implement StoryActions.
        BaseFragment fragment = MeetingRoomFragment.newInstance(category, area);
        ((StoryActions) fragment).setCategoryListener(listener);
        return fragment;
    }
}
