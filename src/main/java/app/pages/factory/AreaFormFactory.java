/*
 * PageFactory that builds a ChatFragment for the stored area. create applies the area with its
 * isIndividual flag, then attaches the caller's listener.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import app.activities.BaseFragment;
import app.feed.CategoryListener;
import presenter.ChatFragment;

public class AreaFormFactory implements PageFactory {

    private final CompanyArea area;
    private final Category category;

    public AreaFormFactory(CompanyArea area, Category category) {
        this.area = area;
        this.category = category;
    }

    @Override
    public BaseFragment create(CategoryListener listener) {
        ChatFragment brinoNexContract = new ChatFragment();

        // withArea returns a fragment that replaces the local reference. The listener must be set
        // on that returned object, so this step comes first. area must be non-null here, or
        // isIndividual throws.
        brinoNexContract = brinoNexContract
                .withArea(area, area.isIndividual());


        brinoNexContract.setCategoryListener(listener);
        return brinoNexContract;
    }
}
