/*
 * Immutable record of a coin, a list of awards and two flags, claimed and renewable, all fixed in
 * the constructor. Coin, awards and claimed are exposed through getters. It implements
 * Serializable, so Java serialization works when Coin and Award allow it.
 */
package app.award;

import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;

import java.io.Serializable;
import java.util.List;

public class AwardBundle implements Serializable {

    private final Coin coin;
    private final List<Award> awards;
    private final boolean claimed;
    private final boolean renewable;

    public AwardBundle(Coin coin, List<Award> awards, boolean claimed, boolean renewable) {
        this.coin = coin;
        this.awards = awards;
        this.renewable = renewable;
        this.claimed = claimed;
    }

    public List<Award> getAwards() {
        return awards;
    }

    public Coin getCoin() {
        return coin;
    }

    public boolean getClaimed() {
        return claimed;
    }
}
