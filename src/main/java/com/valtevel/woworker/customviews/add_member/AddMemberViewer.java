package com.valtevel.woworker.customviews.add_member;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valtevel.woworker.beans.Coworker;
import com.valtevel.woworker.beans.Invitation;

import java.util.ArrayList;

import api.parser.DeviceInfo;
import coworkers.CoworkerSearchListener;

/**
 * The guests of an event: a counter of confirmations over invitations, rows of round avatars (a
 * tap opens the coworker), and, when shown, an add button and a link to see everyone. The listener
 * hears a tapped coworker through onCoworkerClicked, the add button through onEmptyActionOne and
 * the link through onEmptyActionTwo.
 */
public class AddMemberViewer extends LinearLayout {

    private static final int AVATARS_PER_ROW = 7;

    private TextView counterView;
    private LinearLayout membersLayout;
    private ImageButton addButton;
    private TextView moreLink;
    private CoworkerSearchListener listener;
    private String defaultTextCounter = "";
    private int invited;
    private int rejected;
    private int confirmed;

    public AddMemberViewer(Activity activity) {
        super(activity);
        init();
    }

    public AddMemberViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        counterView = new TextView(getContext());
        addView(counterView);

        membersLayout = new LinearLayout(getContext());
        membersLayout.setOrientation(VERTICAL);
        addView(membersLayout);

        int size = DeviceInfo.dpToPx(36);
        addButton = new ImageButton(getContext());
        addButton.setImageResource(android.R.drawable.ic_input_add);
        addButton.setVisibility(GONE);
        addButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmptyActionOne();
            }
        });
        addView(addButton, new LayoutParams(size, size));

        moreLink = new TextView(getContext());
        moreLink.setText("+");
        moreLink.setGravity(Gravity.END);
        moreLink.setVisibility(GONE);
        moreLink.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmptyActionTwo();
            }
        });
        addView(moreLink);
    }

    /** The listener of the viewer's taps. */
    public void setChangeStatus(CoworkerSearchListener listener) {
        this.listener = listener;
    }

    /** Sets the counts shown by the counter. */
    public void setTotals(int invited, int rejected, int confirmed) {
        this.invited = invited;
        this.rejected = rejected;
        this.confirmed = confirmed;
        updateCounter();
    }

    /** The text shown after the counts in the counter. */
    public void setDefaultTextCounter(String text) {
        this.defaultTextCounter = text == null ? "" : text;
        updateCounter();
    }

    /**
     * Shows the invited coworkers' avatars, at most maxRows rows of them.
     */
    public void setMembers(ArrayList<Invitation> invitations, int maxRows) {
        membersLayout.removeAllViews();
        if (invitations == null) {
            return;
        }
        int limit = Math.max(1, maxRows) * AVATARS_PER_ROW;
        int size = DeviceInfo.dpToPx(36);
        LinearLayout row = null;
        for (int i = 0; i < invitations.size() && i < limit; i++) {
            if (i % AVATARS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                membersLayout.addView(row);
            }
            final Coworker coworker = invitations.get(i).getCoworker();
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = DeviceInfo.dpToPx(4);
            row.addView(avatar, params);
            if (coworker != null) {
                if (!TextUtils.isEmpty(coworker.getImage())) {
                    Glide.with(getContext().getApplicationContext())
                            .load(coworker.getImage())
                            .apply(RequestOptions.circleCropTransform())
                            .into(avatar);
                }
                avatar.setContentDescription(coworker.getCompleteName());
                avatar.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCoworkerClicked(coworker);
                    }
                });
            }
        }
    }

    public void showAddButton() {
        addButton.setVisibility(VISIBLE);
    }

    public void showMoreLink() {
        moreLink.setVisibility(VISIBLE);
    }

    private void updateCounter() {
        // Rejected invitations are not waiting for an answer, so they leave the pending count.
        int pending = Math.max(0, invited - confirmed - rejected);
        counterView.setText(confirmed + "/" + invited + " " + defaultTextCounter
                + (pending > 0 ? " (" + pending + ")" : ""));
    }
}
