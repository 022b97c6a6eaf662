/*
 * Holds a coin catalog reply as Gson parses it: the coin, the balance and conversion totals, and
 * two separate product lists, one for products and one for conversions. The lists and the coin
 * start non-null, but the getters return the fields exactly as stored.
 */
package app.model3;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;
import strings.StringDecoder;

public class CoinCatalog extends ServiceResponse
{
    /**
     * A shared constant for other code. Its value comes from StringDecoder and is not part of the
     * parsed reply.
     */
    public static final String catalogKey = StringDecoder.decode( -566451810799037L );
    @SerializedName( "coin" )
    private Coin coin = new Coin();
    @SerializedName( "total_balance" )
    private int totalBalance = 0;
    @SerializedName( "total_conversions" )
    private int totalConversions = 0;
    @SerializedName( "products" )
    private ArrayList< ProductCatalog > products = new ArrayList<>();
    @SerializedName( "conversions" )
    private ArrayList< ProductCatalog > conversions = new ArrayList<>();

    public ArrayList< ProductCatalog > getProducts()
    {
        return products;
    }

    public ArrayList< ProductCatalog > getConversions()
    {
        return conversions;
    }

    public Coin getCoin()
    {
        return coin;
    }

    public int getTotalBalance()
    {
        return totalBalance;
    }

    public int getTotalConversions()
    {
        return totalConversions;
    }
}
