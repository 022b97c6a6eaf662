package app.model3;

import com.valtevel.woworker.beans.AwardType;
import com.valtevel.woworker.beans.Coin;
import com.valtevel.woworker.utils.AppUtils;

import java.util.ArrayList;

import json.JsonField;
import app.data.ServiceResponse;
import strings.StringDecoder;

/**
 * Award types for assignment, with the same coin, total and permission fields as AwardsOverview.
 */
public class AwardTypesResponse extends ServiceResponse
{
    @JsonField( "empty_awards" )
    private String emptyAwardsMessage = StringDecoder.decode( -566292897009085L );
    @JsonField( "total_awards" )
    private int totalAwards = 0;
    @JsonField( "coin" )
    private Coin coin = new Coin();
    @JsonField( "catalog_enabled" )
    private int catalogEnabled = 0;
    @JsonField( "can_assign_award" )
    private int canAssignAward = 0;
    @JsonField( "types" )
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
        // No null guard, unlike AwardsOverview.getAwards.
        return types;
    }

    /**
     * The int flags are exposed as booleans through AppUtils.toBoolean.
     */
    public boolean canAssignAward()
    {
        return AppUtils.toBoolean( canAssignAward );
    }

    public boolean isCatalogEnabled()
    {
        return AppUtils.toBoolean( catalogEnabled );
    }
}
