package app.award;

import com.valtevel.woworker.beans.Coin;

/**
 * Clase para almacenar las monedas a otorgar y si fueron otorgadas o no
 */
public class CoinGrant {

    private final boolean granted;
    private final Coin coin;

    /**
     * Pairs a coin with whether it was granted. Both values are set once at construction and never
     * change.
     */
    public CoinGrant(boolean granted, Coin coin) {
        this.granted = granted;
        this.coin = coin;
    }

    /**
     * Getter de la moneda
     * @return Moneda
     */
    public Coin getCoin() {
        return coin;
    }

    /**
     * Getter si la moneda fue o no otorgada
     * @return True si se otorgo, sino False
     */
    public boolean getGranted() {
        return granted;
    }
}
