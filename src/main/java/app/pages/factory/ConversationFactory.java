/*
 * PageFactory that returns a CompanyDetailFragment for the stored area. The caller's
 * CategoryListener goes straight into newInstance instead of being set afterwards, unlike several
 * sibling factories.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import app.company.CompanyDetailFragment;

public class ConversationFactory implements PageFactory {

    private CompanyArea area;
    private Category category;

    public ConversationFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        return CompanyDetailFragment.newInstance(area, listener);
    }
}
