package expenselist;

/**
 * One row of a mixed list: the view type that picks its holder and the object the holder shows.
 */
public class ListItem {

    private final int viewType;
    private final Object item;

    public ListItem(int viewType, Object item) {
        this.viewType = viewType;
        this.item = item;
    }

    public int getViewType() {
        return viewType;
    }

    /** The object shown, of the type the row's holder expects; may be null. */
    public Object getItem() {
        return item;
    }
}
