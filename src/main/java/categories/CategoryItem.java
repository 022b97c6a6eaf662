package categories;

import com.hlab.fabrevealmenu.model.FABMenuItem;

/**
 * An option of a floating menu, popup or filter list: its type (or id, or position) and text, as
 * a FABMenuItem, plus an icon resource and a colour (0 for none).
 */
public class CategoryItem extends FABMenuItem {

    private final int icon;

    public CategoryItem(int type, String text, int icon, int color) {
        super(type, text);
        this.icon = icon;
    }

    /** The option's type, which is also its menu id. */
    public int getType() {
        return getId();
    }

    public int getIcon() {
        return icon;
    }
}
