/*
 * Screen contract that the awards presenter drives: it adds and sets up tabs, sets the title,
 * shows the award list from a Bundle, shows the coin reward or the assign dialog, and reports
 * service errors.
 */
package awards;

import android.os.Bundle;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.exceptions.HappyException;

import app.mvp.LoadingView;

public interface AwardsListView extends LoadingView {

    void addTab(int id, String label, int position);

    void setupTabs();

    void setTitle(String title);

    void showAssignDialog(Coin coin, String profileId, String fullName, String title);

    void showAwardList(Bundle bundle);

    void showCoinReward(String reward, Coin coin);

    void errorService(HappyException e);
}
