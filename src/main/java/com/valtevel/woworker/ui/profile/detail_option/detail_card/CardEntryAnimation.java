package com.valtevel.woworker.ui.profile.detail_option.detail_card;

import android.animation.ObjectAnimator;

import static strings.StringDecoder.decode;

/**
 * Slides the pager up from below the card container, overshoots to 10, then settles at 0 over 400
 * ms.
 */
class CardEntryAnimation implements Runnable {
    final ProfileCardActivity activity;
    final boolean bounce;

    CardEntryAnimation(ProfileCardActivity activity, boolean shouldAnimate) {
        this.activity = activity;
        bounce = shouldAnimate;
    }

    @Override
    public void run() {
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(
                activity.binding20.viewPager,
                decode(-303853215354301L),
                activity.binding20.cardContainer.getHeight(), 0, 10, 0
        );
        slideUp.setDuration(400);
        slideUp.addListener(new AnimationEndListener(this));
        slideUp.start();
    }
}
