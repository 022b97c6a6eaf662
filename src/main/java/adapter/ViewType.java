package adapter;

/**
 * The view type of a list row, as a RecyclerView adapter reports it from getItemViewType.
 */
public abstract class ViewType {

    /** Returns the row's view type. */
    public abstract int getViewType();
}
