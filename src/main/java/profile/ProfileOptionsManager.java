/*
 * Maps profile option types to the presenter that fills the shared RecyclerView for that option.
 * The constructor creates all four presenters up front, each with the same activity, list, user
 * data and type. getPresenter then looks one up by type.
 */
package profile;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.beans.DocumentProfile;
import com.valtevel.woworker.ui.profile.detail_option.ProfileOptionDetailActivity;
import com.valtevel.woworker.ui.profile.detail_option.detail_skills_competences.ProfileOptionSkillsPresenter;

import java.util.ArrayList;
import java.util.HashMap;

import app.model3.UserData;

import documents.DocumentsPresenter;

import score.ProfileScorePresenter;

public class ProfileOptionsManager {
    /**
     * Keyed by option type: 1 and 2 map to separate skills presenters, 202 to documents and 203 to
     * score.
     */
    private final HashMap<Integer, OptionActionsView> presenters = new HashMap<>();

    public ProfileOptionsManager(
            ProfileOptionDetailActivity activity,
            RecyclerView recycler,
            UserData user,
            ArrayList<DocumentProfile> docs,
            DocumentProfile doc,
            int type
    ) {
        presenters.put(1, new ProfileOptionSkillsPresenter(activity, recycler, user, type));
        presenters.put(2, new ProfileOptionSkillsPresenter(activity, recycler, user, type));
        presenters.put(202, new DocumentsPresenter(activity, recycler, user, docs, doc, type));
        presenters.put(203, new ProfileScorePresenter(activity, recycler, user, type));
    }

    public OptionActionsView getPresenter(int type) {
        // Returns null for any type without an entry, such as 0 or 205.
        return presenters.get(type);
    }
}
