/*
 * Groups a list of user periods under an id and a title parsed by Gson. The getter replaces a null
 * list from the reply with an empty one, so callers can iterate it directly.
 */
package app.model3;

import com.valtevel.woworker.beans.UserPeriod;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import app.data.ServiceResponse;
import strings.StringDecoder;

/**
 * Bean class to process the response when list the periods
 */
public class UserPeriodGroup extends ServiceResponse
{
    @SerializedName( "id" )
    private int periodId = 0;

    @SerializedName( "title" )
    private String title = StringDecoder.decode( -566335846682045L );

    @SerializedName( "user_periods" )
    private ArrayList< UserPeriod > userPeriods = new ArrayList<>();

    public ArrayList< UserPeriod > getUserPeriods()
    {
        if(userPeriods == null) userPeriods = new ArrayList<>();
        return userPeriods;
    }
}
