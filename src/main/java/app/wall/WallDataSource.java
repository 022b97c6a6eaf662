/*
 * Data contract for the wall page. A caller first attaches the WallPageView that receives results,
 * then reads session data, cached strings, stories, profile, areas, categories and autoplay state.
 * It also starts asynchronous work: votes, comments, story pages, likes and document downloads.
 * WallRepository implements it.
 */
package app.wall;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;

import java.util.ArrayList;
import java.util.HashMap;

import app.model3.UserSession;

import autoplay.AutoplayState;

public interface WallDataSource {

    void setView(final WallPageView pageView);

    String getUserId();

    void saveLastSearch(final String text);

    void sendVote(final String id, final Vote vote);

    void downloadDocument(final Document document);

    AutoplayState getAutoplayStatus();

    UserSession getUserData();

    String getCachedString(String key);

    /**
     * offset selects where the comments start; cant is carried along to the completion callback.
     */
    void loadComments(final String id, final int offset, final int cant);

    HashMap<String, CompanyArea> getAreas2();

    void saveString(final String text, final String key);

    HashMap<String, Category> getCategories();

    HashMap<Integer, Category> getCategoryTypes();

    void setLiked(final Story story, final boolean liked);

    ArrayList<Story> getCachedStories(int page);

    void loadStories(final int cant, final int page, final boolean showLoading);

    String getCachedProfile();
}
