package awardslist;

import android.content.Context;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.exceptions.HappyException;

import items.AwardItem;

/**
 * The award types screen; implemented by AwardsActivity.
 */
public interface AwardsListView {

    /** Opens the awards of one type; forResult reloads this screen when it comes back. */
    void showAwardDetail(String categoryName, int catId, String catTypeName, String catTypeId, boolean forResult);

    void clearAwardGrid();

    /** Builds the grid of award types once. */
    void createAwardGrid();

    void addAwardItem(AwardItem item, int id);

    void setTitle(String title);

    void showLoadingMessage(String message);

    /** Shows the user's coins; canShowCatalog also offers the coin catalogue. */
    void showUserHeader(String avatar, String firstName, String text, boolean canShowCatalog);

    /** Offers to assign an award to another user. */
    void showAssignDialog(Coin coin, String userId, String name, String text);

    /** Collapses the header for another user's profile. */
    void hideRefreshing();

    void finishLoading();

    void errorService(HappyException happyException);

    Context getContext();
}
