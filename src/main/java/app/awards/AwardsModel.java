package app.awards;

import java.util.ArrayList;

import app.model3.UserSession;

/**
 * Data access for the awards screen: sending votes, storing voted ids per user and reading the
 * session.
 */
public interface AwardsModel {
    void sendVote(String id);
    ArrayList<String> getVotedIds(String key);
    void setPresenter(AwardsPresenter presenter);
    void saveVotedIds(String votedIds);
    UserSession getUserData();
}
