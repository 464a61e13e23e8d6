/*
 * Checks an AppBarStateChangeListener subclass against a real app bar: a CoordinatorLayout holding
 * an AppBarLayout with a 200 px scrolling header above a NestedScrollView. The test calls the app
 * bar Behavior's nested scroll callbacks directly to move the bar, and the listener records each
 * reported state. The expected list shows a report only on a change of state. There is the
 * EXPANDED at offset 0 on first layout, then IDLE, COLLAPSED, IDLE and EXPANDED. The second idle
 * scroll adds nothing.
 */
package cn.ixviria.app.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppBarStateChangeListenerTest {

    @Test
    public void reportsEachStateChangeOfARealAppBar() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        AppBarLayout appBar = new AppBarLayout(activity);
        View header = new View(activity);
        // The header is match-parent wide and 200 px tall. SCROLL_FLAG_SCROLL makes its full
        // height the bar's scroll range, which is checked below.
        AppBarLayout.LayoutParams headerParams = new AppBarLayout.LayoutParams(-1, 200);
        headerParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        appBar.addView(header, headerParams);
        CoordinatorLayout.LayoutParams barParams = new CoordinatorLayout.LayoutParams(-1, -2);
        // The Behavior lets the bar move on nested scrolls; ScrollingViewBehavior places the
        // content below the bar.
        barParams.setBehavior(new AppBarLayout.Behavior());
        parent.addView(appBar, barParams);
        NestedScrollView content = new NestedScrollView(activity);
        CoordinatorLayout.LayoutParams contentParams = new CoordinatorLayout.LayoutParams(-1, -1);
        contentParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        parent.addView(content, contentParams);

        List<AppBarStateChangeListener.State> reported = new ArrayList<>();
        appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                reported.add(state);
            }
        });
        activity.setContentView(parent);
        // Idling runs the layout pass, which reports the first offset of 0 as EXPANDED.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, appBar.getTotalScrollRange());

        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) barParams.getBehavior();
        scroll(behavior, parent, appBar, content, 50);   // 50 of 200: IDLE
        scroll(behavior, parent, appBar, content, 50);   // still IDLE: nothing new
        scroll(behavior, parent, appBar, content, 500);  // clamped at the range: COLLAPSED
        scroll(behavior, parent, appBar, content, -50);  // IDLE again
        scroll(behavior, parent, appBar, content, -500); // back to 0: EXPANDED

        assertEquals(java.util.Arrays.asList(
                AppBarStateChangeListener.State.EXPANDED,
                AppBarStateChangeListener.State.IDLE,
                AppBarStateChangeListener.State.COLLAPSED,
                AppBarStateChangeListener.State.IDLE,
                AppBarStateChangeListener.State.EXPANDED), reported);
    }

    private static void scroll(AppBarLayout.Behavior behavior, CoordinatorLayout parent, AppBarLayout appBar,
                               View target, int dy) {
        // Starting the nested scroll is required before the bar accepts scroll deltas. dy goes to
        // both the pre-scroll and the scroll step so the behavior moves the bar whichever way dy
        // points.
        behavior.onStartNestedScroll(parent, appBar, target, target, ViewCompat.SCROLL_AXIS_VERTICAL,
                ViewCompat.TYPE_TOUCH);
        behavior.onNestedPreScroll(parent, appBar, target, 0, dy, new int[2], ViewCompat.TYPE_TOUCH);
        behavior.onNestedScroll(parent, appBar, target, 0, 0, 0, dy, ViewCompat.TYPE_TOUCH);
    }
}
