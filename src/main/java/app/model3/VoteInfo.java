package app.model3;

import com.google.gson.annotations.SerializedName;
import com.valtevel.woworker.beans.Favourite;

import java.util.ArrayList;

/**
 * The user's favourites, mapped by ProfileParser.parseVoteInfo.
 */
public class VoteInfo {

    @SerializedName("favourites")
    private ArrayList<Favourite> favourites;

    /** Never null: a missing list reads as an empty one. */
    public ArrayList<Favourite> getFavourites() {
        if (favourites == null) {
            favourites = new ArrayList<>();
        }
        return favourites;
    }
}
