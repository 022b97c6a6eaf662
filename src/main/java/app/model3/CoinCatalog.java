package app.model3;

import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.beans.ProductCatalog;

import java.util.ArrayList;

import json.JsonField;
import app.data.ServiceResponse;
import strings.StringDecoder;

/**
 * Coin catalog with products, conversions and their totals.
 */
public class CoinCatalog extends ServiceResponse
{
    /**
     * Public key constant read by other classes. StringDecoder produces its value when the class
     * loads.
     */
    public static final String catalogKey = StringDecoder.decode( -566451810799037L );
    @JsonField( "coin" )
    private Coin coin = new Coin();
    @JsonField( "total_balance" )
    private int totalBalance = 0;
    @JsonField( "total_conversions" )
    private int totalConversions = 0;
    @JsonField( "products" )
    private ArrayList< ProductCatalog > products = new ArrayList<>();
    @JsonField( "conversions" )
    private ArrayList< ProductCatalog > conversions = new ArrayList<>();

    /**
     * The product and conversion getters have no null guard, unlike most list getters here.
     */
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

    /**
     * A plain int that starts at 0.
     */
    public int getTotalBalance()
    {
        return totalBalance;
    }

    public int getTotalConversions()
    {
        return totalConversions;
    }
}
