package areas;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.feed.CategoryListener;
import app.pages.factory.AreaCategoryFactory;
import app.pages.factory.AreaFormFactory;
import app.pages.factory.AreaSummaryFactory;
import app.pages.factory.ConversationFactory;
import app.pages.factory.DetailFactory;
import app.pages.factory.GroupFormFactory;
import app.pages.factory.TypeBranchFactory;
import app.pages.factory.TypeRouterFactory;
import app.pages.factory.TypeSwitchFactory;
import factory.PageFactory;

/**
 * The category types that have a page in an area, and the page each type opens.
 *
 * <pre>
 * type (or category id)                  page factory          page
 * 1,4,5,6,7,10,20,21,22,24 (posts)       GroupFormFactory      the category's wall
 * 3, 13 (groups of wall categories)      GroupFormFactory      the category's wall
 * 8 (chat)                               AreaFormFactory       the area's conversation
 * 9 (days counters)                      AreaCategoryFactory   the area's days counters
 * 11 (the area's members)                AreaSummaryFactory    the area's coworkers
 * 12 (documents)                         TypeRouterFactory     detail page
 * 14                                     TypeBranchFactory     detail page
 * 19                                     TypeSwitchFactory     detail page
 * id -6 (the group's information tab)    ConversationFactory   the group's detail and chat settings
 * -5, -8 (the fixed groups and chats)    -                     the area list (AreaListFragment)
 * 17 and any other type                  DetailFactory         detail page
 * </pre>
 * Types -5 and -8 are only the fixed categories of AppUtils (AreaPresenter's category map), so they
 * are not in getIds; their area's type tells AreaListPresenter which list it is.
 * Type 9 posts are the wall's days counters (BinderRegistry binds them with DaysCounterBinder).
 * An area with a type 11 category lets its events invite members (StoryBinder, NewStoryPresenter).
 * The chat category's page takes a draft shared to the chat, as the conversation of a one-to-one
 * area does (WallTabsFragment.showTitle). The information page moves the chat tab and the area
 * page then selects the category -6 again (WallTabsFragment.onCategoryMoved, onPositionSelected).
 * ResourceFactory (meeting rooms), IdPageFactory, ManagerFormFactory, PlanFragmentFactory,
 * StaticPageFactory, AreaIdFactory and TypeSwitchFactory's record list (a type other than 19) have
 * no type here: no category type or id of the code is tied to their pages.
 */
public class BaseAreaIdList implements PageFactory {

    /** Types of the posts that the wall shows (BinderRegistry). */
    private static final List<Integer> WALL_TYPES = Arrays.asList(1, 4, 5, 6, 7, 10, 20, 21, 22, 24);
    /** Parent categories that gather wall categories. */
    private static final List<Integer> GROUP_TYPES = Arrays.asList(3, 13);
    private static final int TYPE_CHAT = 8;
    private static final int TYPE_DAYS_COUNTER = 9;
    private static final int TYPE_MEMBERS = 11;
    private static final int TYPE_DOCUMENTS = 12;
    private static final int TYPE_BRANCH = 14;
    private static final int TYPE_SWITCH = 19;
    /** Types read from the area's categories that open the detail page. */
    private static final List<Integer> DETAIL_TYPES = Arrays.asList(17);
    /** Id of the group's information tab. */
    private static final String INFO_CATEGORY_ID = String.valueOf(-6);
    /** Types of the fixed groups (-5) and chats (-8) categories, whose page is the area list. */
    private static final List<Integer> AREA_LIST_TYPES = Arrays.asList(-5, -8);

    private final Category category;
    private final CompanyArea area;

    /** A list used only for its types. */
    public BaseAreaIdList() {
        this(null, null);
    }

    /** A list that builds the pages of this category of the area. */
    public BaseAreaIdList(Category category, CompanyArea area) {
        this.category = category;
        this.area = area;
    }

    /** The category types that have a page, in the order of the table above. */
    public ArrayList<Integer> getIds() {
        ArrayList<Integer> ids = new ArrayList<>(WALL_TYPES);
        ids.addAll(GROUP_TYPES);
        ids.add(TYPE_CHAT);
        ids.add(TYPE_DAYS_COUNTER);
        ids.add(TYPE_MEMBERS);
        ids.add(TYPE_DOCUMENTS);
        ids.add(TYPE_BRANCH);
        ids.add(TYPE_SWITCH);
        ids.addAll(DETAIL_TYPES);
        return ids;
    }

    @Override
    public Fragment createPage(int type, CategoryListener listener) {
        return factoryFor(type).create(listener);
    }

    /** The page factory of a category type; types without their own page get the detail page. */
    private app.pages.factory.PageFactory factoryFor(int type) {
        if (category != null && INFO_CATEGORY_ID.equals(category.getId())) {
            return new ConversationFactory(area, category);
        } else if (WALL_TYPES.contains(type) || GROUP_TYPES.contains(type)) {
            return new GroupFormFactory(area, category);
        } else if (type == TYPE_CHAT) {
            return new AreaFormFactory(area, category);
        } else if (type == TYPE_DAYS_COUNTER) {
            return new AreaCategoryFactory(area, category);
        } else if (type == TYPE_MEMBERS) {
            return new AreaSummaryFactory(area, category);
        } else if (type == TYPE_DOCUMENTS) {
            return new TypeRouterFactory(area, category);
        } else if (type == TYPE_BRANCH) {
            return new TypeBranchFactory(area, category);
        } else if (type == TYPE_SWITCH) {
            return new TypeSwitchFactory(area, category);
        } else if (AREA_LIST_TYPES.contains(type)) {
            return listener -> AreaListFragment.newInstance(area);
        }
        return new DetailFactory(area, category);
    }
}
