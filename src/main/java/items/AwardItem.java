package items;

import android.view.View;

/**
 * One award type in the awards grid: its name, image, background colour resource, a count shown
 * with it, and what a click does.
 */
public class AwardItem {

    private final String name;
    private final String image;
    private final int colorRes;
    private final int count;
    private final View.OnClickListener clickListener;

    public AwardItem(String name, String image, int colorRes, int count, View.OnClickListener clickListener) {
        this.name = name;
        this.image = image;
        this.colorRes = colorRes;
        this.count = count;
        this.clickListener = clickListener;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getCount() {
        return count;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
