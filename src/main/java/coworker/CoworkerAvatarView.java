/*
 * Shows a group of coworker avatars and a survey icon whose tint tells whether all surveys are
 * done. setCoworkers rebuilds the group from scratch. Each coworker gets its own ConstraintLayout
 * holding a circular avatar, loaded by Glide at 42dp. A 22dp video badge is pinned to the
 * bottom-end corner when that coworker is in a video call. Each avatar carries its Coworker as its
 * tag and forwards clicks to the listener given through setClickListener.
 */
package coworker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.valtevel.woworker.R;
import com.valtevel.woworker.beans.Coworker;

import de.hdodenhof.circleimageview.CircleImageView;

import strings.StringDecoder;

import databinding.CoworkerViewBinding;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import com.bumptech.glide.Glide;

public class CoworkerAvatarView extends LinearLayout {
    private CoworkerViewBinding binding;
    /**
     * Receives every avatar tap with the avatar as the View, whose tag is the Coworker;
     * onAvatarClick calls it directly, so it must be set before any avatar can be tapped.
     */
    private View.OnClickListener clickListener;


    public CoworkerAvatarView(Context context) {
        super(context);
        init();
    }

    /**
     * Pins the avatar to all four sides of its wrapper, which centers it and lets the wrap-content
     * wrapper size around it. The badge is pinned only to bottom and end, so it overlaps the
     * avatar's bottom-end corner. clone reads the wrapper's current children, so both views must
     * already be added and carry ids.
     */
    private void applyCircleConstraints(ConstraintLayout container, ImageView avatar, ImageView video) {
        ConstraintSet constraints = new ConstraintSet();
        constraints.clone(container);
        constraints.connect(avatar.getId(), ConstraintSet.TOP, container.getId(), ConstraintSet.TOP);
        constraints.connect(avatar.getId(), ConstraintSet.BOTTOM, container.getId(), ConstraintSet.BOTTOM);
        constraints.connect(avatar.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
        constraints.connect(avatar.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END);

        if (video != null) {
            constraints.connect(video.getId(), ConstraintSet.BOTTOM, container.getId(), ConstraintSet.BOTTOM);
            constraints.connect(video.getId(), ConstraintSet.END, container.getId(), ConstraintSet.END);
        }

        container.setConstraintSet(constraints);
    }

    private void init() {
        setId(1649816546);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(LayoutInflater.class);
        // Attached to this view; every later method reads binding, so init must run in the
        // constructor before anything else.
        binding = CoworkerViewBinding.inflate(inflater, this, true);
    }

    private void updateSurveyColor(boolean allSurveysFinished) {
        if (allSurveysFinished) {
            // Only the tint changes between the two states, taken from the survey_finished or
            // info_survey color.
            binding.surveyIcon.setColorFilter(getResources().getColor(R.color.survey_finished));
        } else {
            binding.surveyIcon.setColorFilter(getResources().getColor(R.color.info_survey));
        }
    }

    private void renderCoworkers(ArrayList<Coworker> colleagues) {
        // Cleared first so a repeated setCoworkers replaces the previous avatars instead of
        // appending; an empty list leaves the group empty.
        binding.container.removeAllViews();

        for (Coworker colleague : colleagues) {
            ConstraintLayout container = new ConstraintLayout(getContext());
            // Generated ids are needed because ConstraintSet refers to views only by id.
            container.setId(View.generateViewId());
            container.setLayoutParams(new LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));

            CircleImageView avatar = new CircleImageView(getContext());
            avatar.setId(View.generateViewId());
            avatar.setPaddingRelative(DeviceInfo.dpToPx(2), DeviceInfo.dpToPx(2), DeviceInfo.dpToPx(2), DeviceInfo.dpToPx(2));

            // The tag is how a click handler finds out which coworker was tapped.
            avatar.setTag(colleague);
            avatar.setOnClickListener(this::onAvatarClick);

            // Both views are added to the hierarchy before applyCircleConstraints runs, which
            // needs them as children of the wrapper.
            binding.container.addView(container);
            container.addView(avatar);

            ImageView videoIcon = null;

            if (colleague.isInVideocall()) {
                videoIcon = new ImageView(getContext());
                videoIcon.setId(View.generateViewId());
                container.addView(videoIcon);

                // Glide is given the application context, so the load is tied to the app's
                // lifecycle rather than this view's.
                Glide.with(getContext().getApplicationContext())
                        .load(R.drawable.chat_user_video_on)
                        .override(DeviceInfo.dpToPx(22), DeviceInfo.dpToPx(22))
                        .into(videoIcon);
            }

            applyCircleConstraints(container, avatar, videoIcon);

            Glide.with(getContext().getApplicationContext())
                    .load(colleague.getImage())
                    .override(DeviceInfo.dpToPx(42), DeviceInfo.dpToPx(42))
                    .into(avatar);
        }
    }

    public void setCoworkers(ArrayList<Coworker> colleagues, boolean allSurveysDone) {
        renderCoworkers(colleagues);
        // The avatars are rebuilt first and the survey tint is applied after; the two steps do not
        // depend on each other.
        updateSurveyColor(allSurveysDone);
    }

    private void onAvatarClick(View view) {
        clickListener.onClick(view);
    }

    public void setClickListener(OnClickListener listener){
        this.clickListener = listener;
    }
}
