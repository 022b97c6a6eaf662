/*
 * Operations a feed screen can ask of its presenter. They cover loading cached and remote feeds,
 * votes, polls, story likes, banners and documents, and reading session-based lookups such as
 * areas, categories and user ids. The view is attached with setView. Feed loads return data at
 * once and report fresh results later through the view.
 */
package app.feed;

import com.valtevel.woworker.beans.Banner;
import com.valtevel.woworker.beans.Category;
import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;

import java.util.ArrayList;
import java.util.HashMap;

import app.model3.HomeData;
import app.model3.NewsItem;
import app.model3.UserSession;

import autoplay.AutoplayState;

public interface FeedContract {

    void setView(FeedView view);

    /**
     * Returns a stored news item looked up by id, or null when none can be parsed.
     */
    NewsItem loadItem(String id);

    /**
     * Returns a new list holding only the banners still to be shown; the input list is left as is.
     */
    ArrayList<Banner> filterDismissedBanners(ArrayList<Banner> bannersList);

    CompanyArea getCompanyArea(int id);

    void markBannerRead(Banner banner);

    void requestPage(String id, int page, int code);

    void sendVote(String id, Vote vote);

    String getUserId();

    void openDocument(Document doc);

    UserSession getUserData();

    HashMap<String, CompanyArea> getAreasMap();

    void requestPoll(int idPoll, int idQuestion, int idOption);

    void requestStory(String storyId, String coworkerId, boolean condition, boolean condition1);

    void toggleStoryLike(Story data, boolean condition);

    HashMap<String, Category> getCategories();

    boolean shouldRequestBatteryWhitelist();

    void saveLastAction(String id);

    CompanyArea getFirstArea();

    AutoplayState getLastUserArea();

    /**
     * Page number from the latest loadFeed or loadFeedFiltered call.
     */
    int getPage();

    /**
     * Returns cached feed data right away and may start a network refresh whose result reaches the
     * view later.
     */
    HomeData loadFeed(String area, String value, int page, boolean areaChanged, boolean condition);

    /**
     * Like loadFeed, but reads a separate cache and builds a filtered or coworker feed request.
     */
    HomeData loadFeedFiltered(String area, String value, int page, boolean condition, boolean condition1);

    boolean isFileDownloaded(String name);

    boolean isInteractiveEnabled2();

    boolean canSaveFile(String id);

    boolean hasStoragePermission();

    void requestSettings();

    void removeItemFromCache(final String area, String item);

    void clearCache();

    void storeValue(String key, String value);
}
