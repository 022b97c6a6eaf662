/*
 * Contract for sending story drafts and for attaching the view that receives loading and result
 * callbacks; session access comes from SessionView.
 */
package app.story;

import com.valtevel.woworker.beans.Coworker;

import java.util.ArrayList;

import app.mvp.SessionView;

import post.draft.PostDraft;

public interface StoryInteractorApi extends SessionView {

    void sendStory(String id, PostDraft draft, boolean notify, ArrayList<Coworker> listSelected, int idDate);

    void attachView(StoryLoadingView view);
}
