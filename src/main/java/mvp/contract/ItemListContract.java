/*
 * Item list presenter contract: bind an ItemListView, then load items for a config and value.
 */
package mvp.contract;

import app.model3.LoginConfig;

public interface ItemListContract {
    void bindView(ItemListView view);

    void loadItems(LoginConfig config, String value);
}
