package animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Counts a number up (or down) on a text view, built step by step:
 * {@code CounterAnimator.builder().target(tv).mode(3).duration(1000L).steps(9).startValue(0)
 * .endValue(42).build().start()}. The text moves through the given number of steps; mode 3 eases
 * out (fast first, slow at the end), any other mode is linear.
 */
public class CounterAnimator {

    private final TextView target;
    private final int mode;
    private final long duration;
    private final int steps;
    private final int startValue;
    private final int endValue;

    private CounterAnimator(Builder builder) {
        this.target = builder.target;
        this.mode = builder.mode;
        this.duration = builder.duration;
        this.steps = builder.steps;
        this.startValue = builder.startValue;
        this.endValue = builder.endValue;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Starts counting; the text ends on the end value. */
    public void start() {
        if (target == null) {
            return;
        }
        target.setText(String.valueOf(startValue));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float fraction = (float) a.getAnimatedValue();
            if (mode == 3) {
                fraction = 1f - (1f - fraction) * (1f - fraction);
            }
            if (steps > 0) {
                fraction = Math.round(fraction * steps) / (float) steps;
            }
            int value = startValue + Math.round((endValue - startValue) * fraction);
            target.setText(String.valueOf(value));
        });
        animator.start();
    }

    /** Collects the settings of a {@link CounterAnimator}. */
    public static class Builder {
        private TextView target;
        private int mode;
        private long duration = 1000L;
        private int steps;
        private int startValue;
        private int endValue;

        public Builder target(TextView target) {
            this.target = target;
            return this;
        }

        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder steps(int steps) {
            this.steps = steps;
            return this;
        }

        public Builder startValue(int startValue) {
            this.startValue = startValue;
            return this;
        }

        public Builder endValue(int endValue) {
            this.endValue = endValue;
            return this;
        }

        public CounterAnimator build() {
            return new CounterAnimator(this);
        }
    }
}
