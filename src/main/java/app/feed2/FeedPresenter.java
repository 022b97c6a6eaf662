/*
 * Contract between the feed screen and its data layer. The screen's actions such as voting,
 * commenting, marking as read, loading stories and setting favorites go out as requests. The
 * getters answer from the signed-in session and the local cache, with no request.
 */
package app.feed2;

import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;

import java.util.ArrayList;
import java.util.HashMap;

import app.model3.UserData;
import app.model3.UserSession;
import autoplay.AutoplayState;

public interface FeedPresenter {
    /**
     * Call this before the actions that touch the screen: in FeedPresenterImpl, vote, addComment,
     * markAsRead, getGroup and openCoworker return without acting while no view is attached.
     */
    void attachView(FeedView view);

    void vote(String idPublication, Vote vote);

    /**
     * position and areaId go into the request URL; areaId also names the cache entry that
     * getCachedStories reads back.
     */
    void loadStories(int position, boolean showProgress, String areaId);

    void reloadFeed();

    void markAsRead(String id);

    CompanyArea getGroup(int position);

    HashMap<String, CompanyArea> getAreas3();

    void openCoworker(String coworkerId);

    void setFavorite(Story story, boolean maked);

    void downloadDocument(Document document);

    HashMap<String, Category> getCategories();

    HashMap<Integer, Category> getCategoryTypes();

    String getCachedValue(String key);

    ArrayList<Story> getCachedStories(String id);

    /**
     * The key is stored exactly as given, whereas getCachedValue first passes its key through
     * PreferenceKeys.valueKey.
     */
    void cacheValue(String value, String key);

    UserData loadUser(String userId);

    AutoplayState getFeedAdapter();

    void saveSession(String session);

    UserSession getUserData();

    void addComment(String id, String comment);

    void removeStory(String id, boolean showProgress);

    ArrayList<UserSession> getStoredUsers();
}
