/*
 * Callbacks for an award being tapped and for coins awarded for an award.
 */
package app.award;

import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;

public interface AwardListener {

    void onAwardTapped(Award award);

    void onCoinsAwarded(Award award, Coin coin, boolean spentCoins);

}
