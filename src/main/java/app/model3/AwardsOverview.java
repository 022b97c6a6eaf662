/*
 * Holds a coworker's awards reply as Gson parses it: the award list, its total, a coin object,
 * user fields, and two int flags that callers read back as booleans. Defaults cover keys missing
 * from the reply. getAwards also replaces a list that the reply set to null, so callers can
 * iterate it without a null check.
 */
package app.model3;

import com.valtevel.woworker.beans.Award;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;
import strings.StringDecoder;

public class AwardsOverview extends ServiceResponse
{
    @SerializedName( "empty_awards" )
    private String emptyAwardsMessage = StringDecoder.decode( -565330824334781L );
    @SerializedName( "total_awards" )
    private int totalAwards = 0;
    @SerializedName( "coin" )
    private Coin coin = new Coin();
    @SerializedName( "catalog_enabled" )
    private int catalogEnabled = 0;
    @SerializedName( "user_id_awards" )
    private String userIdAwards = StringDecoder.decode( -565335119302077L );
    @SerializedName( "user_name_awards" )
    private String userNameAwards = StringDecoder.decode( -565339414269373L );
    @SerializedName( "awards" )
    private ArrayList< Award > awards = new ArrayList<>();
    @SerializedName( "can_assign_award" )
    private int canAssignAward = 0;

    public ArrayList< Award > getAwards()
    {
        // A JSON null for "awards" overwrites the field default, so the empty list is rebuilt here
        // on first read.
        if(awards == null) awards = new ArrayList<>();
        return awards;
    }

    public Coin getCoin()
    {
        return coin;
    }

    public int getTotalAwards()
    {
        return totalAwards;
    }

    /**
     * The int flag is exposed as a boolean through AppUtils.intToBoolean.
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
