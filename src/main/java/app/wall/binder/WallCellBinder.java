package app.wall.binder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binder interface for wall cell types.
 * Each view type implements this to handle binding data to views.
 */
public interface WallCellBinder {

    /**
     * Bind data to the view holder.
     *
     * @param post   The wall cell item to bind
     * @param holder The ViewHolder to bind data to
     */
    void bind(Object post, RecyclerView.ViewHolder holder);

    /**
     * Second binding entry point, taking an extra flag.
     *
     * @param post        The wall cell item to bind
     * @param holder      The ViewHolder to bind data to
     * @param first       Flag passed on by the caller
     */
    void bindPayloads(Object post, RecyclerView.ViewHolder holder, boolean first);
}
