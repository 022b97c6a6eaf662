/*
 * Draws a filled red circle whose size and opacity both follow one animated value. On attach, a
 * repeating linear animator sweeps progress from 0 to 1 every 1.2 seconds, and each update redraws
 * the view. On detach, the animator is cancelled and dropped, so the next attach builds a fresh
 * one.
 */
package com.valtevel.woworker.customviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A red circle that pulses while a recording runs: it grows from half to full size and fades,
 * over and over, until the view leaves the window.
 */
public class RecordingPulseView extends View {

    private static final long PULSE_MS = 1200L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    public RecordingPulseView(Context context) {
        super(context);
        init();
    }

    public RecordingPulseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is built on every attach because detach cancels and discards the previous
        // one.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PULSE_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The null check covers a detach with no animator. Cancelling ends the infinite repeat, so
        // no more updates call invalidate.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The radius runs from half of the largest fitting circle up to all of it. For a 100x60
        // view, maxRadius is 30, so progress 0 gives 15 and progress 1 gives 30.
        float radius = maxRadius * (0.5f + 0.5f * progress);
        // Alpha falls linearly as the circle grows: 255 at progress 0, 127 at 0.5 (the cast
        // truncates 127.5), and 0 at 1.
        paint.setAlpha((int) (255 * (1f - progress)));
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
