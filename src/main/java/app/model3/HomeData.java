/*
 * Models the home screen reply: wall stories, banners, summary, mood and promotional content.
 * Stories are not exposed directly; getVisibleStories filters them on every call against the area
 * ids of a fresh AreaIdList and returns a new list, so changes to that list do not reach the
 * stored stories.
 */
package app.model3;

import app.data.ServiceResponse;
import app.pages.factory.AreaIdList;
import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Mood;
import com.valtevel.woworker.beans.PromotionalContent;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Summary;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeData extends ServiceResponse {

    @SerializedName("wall")
    private ArrayList<Story> stories = new ArrayList<>();

    @SerializedName("banners")
    private ArrayList<Banner> banners = new ArrayList<>();

    @SerializedName("summary")
    private Summary summary;

    @SerializedName("mood")
    private Mood mood;

    @SerializedName("promotional_content")
    private ArrayList<PromotionalContent> promotionalContents = new ArrayList<>();


    private ArrayList<Story> filterVisibleStories() {
        ArrayList<Story> visibles = new ArrayList<>();
        // AreaIdList is built per call, so the filter uses the ids it holds at the moment of the
        // call.
        AreaIdList areaIdList = new AreaIdList();
        ArrayList<Integer> ids = areaIdList.getIds();

        // A null stories list, e.g. after setStories(null), yields an empty result.
        if (stories == null) return visibles;
        for (Story story : stories) {
            if (story != null) {
                // Order is kept; a story stays only when its category type is among the ids, and
                // null entries are skipped.
                if (ids.contains(story.getCategoryType())) {
                    visibles.add(story);
                }
            }
        }
        return visibles;
    }

    /**
     *  Return list of promotional contents of the home
     */
    public ArrayList<PromotionalContent> getPromotionalContents() {
        // A null from the reply is replaced by an empty list that is stored and reused.
        if(promotionalContents==null) promotionalContents=new ArrayList<>();
        return promotionalContents;
    }

    /**
     * Return list of home banners
     */
    public ArrayList<Banner> getBanners() {
        return banners;
    }

    /**
     * Return mood
     */

    public Mood getMood() {
        return mood;
    }

    /**
     * Return summary
     */
    public Summary getSummary() {
        return summary;
    }

    public ArrayList<Story> getVisibleStories() {
        return filterVisibleStories();
    }

    public void setStories(ArrayList<Story> stories) {
        this.stories = stories;
    }
}
