package areas;

import androidx.fragment.app.Fragment;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.feed.CategoryListener;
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
 * type                                   page factory          page
 * 1,4,5,6,7,9,10,20,21,22,24 (posts)     GroupFormFactory      the category's wall
 * 3, 13 (groups of wall categories)      GroupFormFactory      the category's wall
 * 8 (chat)                               ConversationFactory   the group's detail and chat settings
 * 12 (documents)                         TypeRouterFactory     detail page
 * 14                                     TypeBranchFactory     detail page
 * 19                                     TypeSwitchFactory     detail page
 * 11, 17                                 DetailFactory         detail page
 * any other type                         DetailFactory         detail page
 * </pre>
 */
public class BaseAreaIdList implements PageFactory {

    /** Types of the posts that the wall shows (BinderRegistry). */
    private static final List<Integer> WALL_TYPES = Arrays.asList(1, 4, 5, 6, 7, 9, 10, 20, 21, 22, 24);
    /** Parent categories that gather wall categories. */
    private static final List<Integer> GROUP_TYPES = Arrays.asList(3, 13);
    private static final int TYPE_CHAT = 8;
    private static final int TYPE_DOCUMENTS = 12;
    private static final int TYPE_BRANCH = 14;
    private static final int TYPE_SWITCH = 19;
    /** Types read from the area's categories that open the detail page. */
    private static final List<Integer> DETAIL_TYPES = Arrays.asList(11, 17);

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
        if (WALL_TYPES.contains(type) || GROUP_TYPES.contains(type)) {
            return new GroupFormFactory(area, category);
        } else if (type == TYPE_CHAT) {
            return new ConversationFactory(area, category);
        } else if (type == TYPE_DOCUMENTS) {
            return new TypeRouterFactory(area, category);
        } else if (type == TYPE_BRANCH) {
            return new TypeBranchFactory(area, category);
        } else if (type == TYPE_SWITCH) {
            return new TypeSwitchFactory(area, category);
        }
        return new DetailFactory(area, category);
    }
}
