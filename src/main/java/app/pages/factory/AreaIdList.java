/*
 * Subclass of BaseAreaIdList whose two constructors and getIds override only call the superclass,
 * so it behaves exactly as BaseAreaIdList.
 */
package app.pages.factory;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;

import java.util.ArrayList;

import areas.BaseAreaIdList;

public class AreaIdList extends BaseAreaIdList {

    public AreaIdList() {
        super();
    }

    public AreaIdList(Category category, CompanyArea area) {
        super(category, area);
    }

    @Override
    public ArrayList<Integer> getIds() {
        return super.getIds();
    }

}
