package app.feed2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.activities.BaseFragment;
import app.model3.UserSession;
import chat.picker.ChatDraft;

/**
 * Profile page of a user, by id. The signed-in user's own profile shows the session's name; a
 * shared draft handed in with setProfileData is shown as its text.
 */
public class ProfileFragment extends BaseFragment {

    private static final String ARG_USER_ID = ProfileFragment.class.getName() + ".userId";

    private ChatDraft profileData;

    public static ProfileFragment newInstance(String userId) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /** A draft shared to the profile; null when there is none. */
    public void setProfileData(ChatDraft profileData) {
        this.profileData = profileData;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        String userId = getArguments() == null ? null : getArguments().getString(ARG_USER_ID);
        UserSession session = UserSession.getInstance(inflater.getContext());
        TextView name = new TextView(inflater.getContext());
        if (session != null && (userId == null || userId.equals(session.getId()))) {
            name.setText(session.getFullName());
        }
        root.addView(name);

        if (profileData != null && profileData.getContent() != null) {
            TextView content = new TextView(inflater.getContext());
            content.setText(profileData.getContent());
            root.addView(content);
        }
        return root;
    }
}
