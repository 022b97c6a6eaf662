package presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import app.feed.StoryActions;
import app.feed.WallFragment;
import app.model3.UserSession;
import chat.picker.ChatDraft;
import chat.picker.ChatDraftListener;

/**
 * The story feed of a whole area: hosts the wall of the area's wall categories (the first
 * category when it has no wall). The area is read again from the session by its id, so a page
 * built from an id alone shows the full area.
 */
public class StoryFeedContract extends BaseFragment implements StoryActions, ChatDraftListener {

    private static final String ARG_AREA = StoryFeedContract.class.getName() + ".area";
    private static final String ARG_INDIVIDUAL = StoryFeedContract.class.getName() + ".individual";

    private CategoryListener categoryListener;
    private WallFragment wall;

    /** Sets the area to show; individual marks a one-to-one area. Returns this page. */
    public StoryFeedContract withArea(CompanyArea area, boolean individual) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_AREA, area);
        args.putBoolean(ARG_INDIVIDUAL, individual);
        setArguments(args);
        return this;
    }

    /** A new feed page of this area. */
    public StoryFeedContract createFragment(CompanyArea area, boolean individual) {
        return new StoryFeedContract().withArea(area, individual);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(View.generateViewId());
        CompanyArea area = resolveArea();
        if (area != null) {
            wall = WallFragment.newInstance(feedCategory(area), area);
            wall.setCategoryListener(categoryListener);
            getChildFragmentManager().beginTransaction().replace(root.getId(), wall).commitAllowingStateLoss();
        }
        return root;
    }

    /** The area of the arguments, replaced by the session's copy of the same id when there is one. */
    @Nullable
    private CompanyArea resolveArea() {
        CompanyArea area = getArguments() == null ? null : (CompanyArea) getArguments().getSerializable(ARG_AREA);
        if (area != null && area.getId() != null && getContext() != null) {
            UserSession session = UserSession.getInstance(getContext());
            if (session != null && session.getCompany() != null) {
                CompanyArea stored = session.getCompany().getAreaById(area.getId());
                if (stored != null) {
                    area = stored;
                }
            }
        }
        return area;
    }

    /** The first wall category of the area, else its first category, else the default one. */
    private Category feedCategory(CompanyArea area) {
        ArrayList<Category> wallCategories = area.getCategoriesWall();
        if (!wallCategories.isEmpty()) {
            return wallCategories.get(0);
        }
        if (area.getCategories() != null && !area.getCategories().isEmpty()) {
            return area.getCategories().get(0);
        }
        return AppUtils.getDefaultCategory();
    }

    /** Loads the feed again. */
    public void reloadData() {
        refresh();
    }

    @Override
    public void setCategoryListener(CategoryListener listener) {
        this.categoryListener = listener;
        if (wall != null) {
            wall.setCategoryListener(listener);
        }
    }

    @Override
    public void refresh() {
        if (wall != null && wall.isAdded()) {
            wall.refresh();
        }
    }

    @Override
    public void onStoryClicked(Story story) {
        if (wall != null && wall.isAdded()) {
            wall.onStoryClicked(story);
        }
    }

    /**
     * A shared draft aimed at a category of this area asks the host to publish in that category.
     */
    @Override
    public void onDraftReady(ChatDraft draft) {
        if (categoryListener != null && draft != null && draft.getDestination() != null
                && draft.getDestination().getCategory() != null) {
            categoryListener.onCategoryUpdated(draft.getDestination().getCategory());
        }
    }
}
