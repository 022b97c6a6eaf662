/*
 * Response model holding the list of hashtags read from the hashtags JSON key, starting from an
 * empty list.
 */
package app.model3;

import app.data.ServiceResponse;

import com.valtevel.woworker.beans.Hashtag;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HashtagResponse extends ServiceResponse {

    @SerializedName("hashtags")
    private ArrayList<Hashtag> hashtags;

    public HashtagResponse() {

        this.hashtags = new ArrayList<>();
    }

    public void setHashtags(ArrayList<Hashtag> hashtags) {

        // A null argument is replaced by a new empty list, so after this call the field is never
        // null.
        this.hashtags = hashtags == null ? new ArrayList<Hashtag>() : hashtags;
    }

    public ArrayList<Hashtag> getHashtags() {
        return this.hashtags;
    }
}
