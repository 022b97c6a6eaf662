/*
 * Holds the award types reply as Gson parses it: a list of award types, a total count, a coin
 * object and two int flags. Every field starts with a default, so a reply that leaves out a key
 * still gives a non-null list, a non-null coin and zero counts. Callers only see the int flags as
 * booleans.
 */
package app.model3;

import com.valtevel.woworker.beans.AwardType;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;
import strings.StringDecoder;

public class AwardTypesResponse extends ServiceResponse
{
    @SerializedName( "empty_awards" )
    private String emptyAwardsMessage = StringDecoder.decode( -566292897009085L );
    @SerializedName( "total_awards" )
    private int totalAwards = 0;
    @SerializedName( "coin" )
    private Coin coin = new Coin();
    /**
     * Kept as an int to match the wire value. Read it through isCatalogEnabled.
     */
    @SerializedName( "catalog_enabled" )
    private int catalogEnabled = 0;
    @SerializedName( "can_assign_award" )
    private int canAssignAward = 0;
    @SerializedName( "types" )
    private ArrayList< AwardType > types = new ArrayList<>();

    public Coin getCoin()
    {
        return coin;
    }

    public int getTotalAwards()
    {
        return totalAwards;
    }

    public ArrayList< AwardType > getTypes()
    {
        return types;
    }

    /**
     * The int flags are exposed as booleans through AppUtils.intToBoolean.
     */
    public boolean canAssignAward()
    {
        return AppUtils.intToBoolean( canAssignAward );
    }

    public boolean isCatalogEnabled()
    {
        return AppUtils.intToBoolean( catalogEnabled );
    }
}
