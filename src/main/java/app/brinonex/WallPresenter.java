/*
 * Declares what the wall screen asks of its presenter: reading and writing per-user values in
 * local storage, and starting server requests for stories, comments, votes, polls, follows and
 * feeds. Getters such as getSessionId, getShareUrl, loadDraft and isFirstLaunch return their value
 * at once. The request methods return nothing; in WallPresenterImpl their results come back later
 * through callbacks that update the view given to setView. Call setView first, because
 * getCompanyArea, getGroupArea and openDocument use that view's activity.
 */
package app.brinonex;

import com.valtevel.woworker.beans.CompanyArea;
import com.valtevel.woworker.beans.Document;
import com.valtevel.woworker.beans.Draft;
import com.valtevel.woworker.beans.Mention;
import com.valtevel.woworker.beans.Story;
import com.valtevel.woworker.beans.Vote;

import java.util.ArrayList;

import app.model3.CompanyGroups;
import app.model3.NewsItem;
import app.model3.PostComments;
import app.model3.UserSession;

import autoplay.AutoplayState;

public interface WallPresenter {
    void clearSessionFlag();

    UserSession getUserData();

    void saveSessionKey(String sessionKey);

    /**
     * Value comes first and key second here, the reverse of the storage call it feeds, so callers
     * must keep this order.
     */
    void saveValue(String value, String key);

    void setView(WallView wallView);

    /**
     * Sends one page request; in WallPresenterImpl the page number is turned into a string for the
     * URL and nothing is sent without a session.
     */
    void requestStoriesPage(int offset, int pageSize, boolean filterOn);

    void requestFilteredStories(String filterType, Boolean descending, int storyId);

    CompanyArea getCompanyArea(int targetAreaId, int mainAreaId);

    PostComments loadStoryDetail(String sessionId, int firstItemId, int detailId);

    CompanyArea getGroupArea(int userId, boolean fromTalk, boolean fromWorkshop, boolean fromWall);

    boolean isFileCached(String fileName);

    String getShareUrl();

    String getUserLink();

    /**
     * In WallPresenterImpl the last flag only decides whether a progress message is shown; the
     * request is sent either way.
     */
    void requestStoryAction(String storyId, String link, boolean withNews);

    void openDocument(Document document);

    void saveFirstLaunch(boolean firstLaunch);

    /**
     * Pairs with loadDraft and clearCachedStory, which read and delete the same per-user,
     * per-story entry.
     */
    void saveDraft(Draft draftCandidate, String previousDraft);

    void saveLastUpdate(String sessionKey);

    void sendVote(Vote vote, String voteValue);

    Draft loadDraft(String commentToCancel);

    boolean isFirstLaunch();

    void clearCachedKey(String firstSessionId);

    void requestVoteFilter(String sessionId, boolean value, int userId);

    void requestCommentCreate(int reaction, Integer targetId, Integer itemId, boolean pollId, String pollResultsUrl, String accountResultsUrl, String sessionKey);

    AutoplayState buildShareMessage();

    NewsItem getCoworkerProfile(String sessionId);

    String getSessionId();

    void requestStoryLikes(String sessionId, int itemId, int extra);

    void requestUserVote(int remoteId, int identifier, int itemId);

    void requestEventAttendance(Story likesTitle, boolean flag);

    void requestCommentsByStory(String storyId);

    void requestFollowStatus(String userId, int bypass, String itemType, int itemId);

    CompanyGroups getCoworkerSummary();

    void requestReadStatus(String sessionId);

    void clearCachedStory(String sessionId);

    void requestCreateStory(String newStoryTitle, String newStoryBody, String newStoryToast, ArrayList<Mention> mentionList, Boolean newStoryEnabled, int intArea, ArrayList<String> areas, String areaCode);

    void requestPollResults(String pollStatus, int pollId, int userId, int cancelButtonLabelId, int excludedRecentCountId, boolean excludeRecentPolls);

    boolean hasSessionKey();

    void requestStoriesByAuthor(String authorName, Boolean flag, int userId);

    void requestAnswerVote(String fieldId, String userId);

    void requestUserFeed(String user, int response, int sessionId, boolean itemId, String userId, String userName);

}
