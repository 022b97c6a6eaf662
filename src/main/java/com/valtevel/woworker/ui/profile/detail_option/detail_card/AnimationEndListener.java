package com.valtevel.woworker.ui.profile.detail_option.detail_card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the card entry: once the pager has slid in, the code and the page dots appear, faded in
 * when the entry animates and at once otherwise.
 */
class AnimationEndListener extends AnimatorListenerAdapter {

    private final CardEntryAnimation entry;

    AnimationEndListener(CardEntryAnimation entry) {
        this.entry = entry;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ProfileCardActivity activity = entry.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (entry.bounce) {
            activity.binding20.codeLayout.animate().alpha(1f).setDuration(200);
            activity.binding20.pointsIndicator.animate().alpha(1f).setDuration(300);
        } else {
            activity.binding20.codeLayout.setAlpha(1f);
            activity.binding20.pointsIndicator.setAlpha(1f);
        }
    }
}
