package cn.ixviria.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar of percents (0 to 100) that grows from zero to the value it is given.
 */
public class IncreaseProgressBar extends ProgressBar {
    private ValueAnimator animator;

    public IncreaseProgressBar(Context context) {
        this(context, null);
    }

    public IncreaseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /**
     * Shows the percent, increasing from zero.
     */
    public void setProgress(double percent) {
        cancelAnimation();
        animator = ValueAnimator.ofInt(0, (int) percent);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> setProgress((int) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * Shows the percent at once.
     */
    public void setProgressWithOutAnim(double percent) {
        cancelAnimation();
        setProgress((int) percent);
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
