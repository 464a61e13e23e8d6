/*
 * Fixes the platform bar to the small style with five stars, and makes it display-only so the user
 * cannot change the score.
 */
package cn.ixviria.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Five stars showing a score. */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
