/*
 * Holds two children, with index 0 as the first page and index 1 as the second, and
 * onFinishInflate needs that second child. onInterceptTouchEvent takes a gesture from the shown
 * page only when that page cannot scroll further in the drag's direction. onTouchEvent then judges
 * the release: a vertical release past 50 dp calls switchPage, and a horizontal one on the second
 * page goes to the overscroll listener. switchPage flips the two children's visibility and calls
 * the next-page or previous-page listener. canScrollVertically passes on the shown page's answer.
 */
package cn.ixviria.app.view.autodrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Two pages, one shown at a time: dragging up past the end of the first page shows the second,
 * dragging down at the top of the second goes back. On the second page a horizontal drag that its
 * content cannot take is reported as an overscroll to the left or right.
 */
public class AutoDragLayout extends FrameLayout {

    public enum Page {
        FIRST, SECOND
    }

    public interface OnPageListener {
        void onPage();
    }

    /** Horizontal overscroll on the second page: onPrevious() dragged right (back), onNext() dragged left (on). */
    public interface OnScrollHorizontalOverListener {
        void onPrevious();

        void onNext();
    }

    private Page page = Page.FIRST;
    private OnPageListener nextPageListener, prePageListener;
    private OnScrollHorizontalOverListener horizontalOverListener;
    /**
     * The platform touch slop in pixels; a move must pass it before the layout takes the gesture.
     */
    private final int slop;
    private float downX, downY;

    public AutoDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The second page starts hidden to match page = FIRST.
        getChildAt(1).setVisibility(GONE);
    }

    public void setNextPageListener(OnPageListener listener) {
        nextPageListener = listener;
    }

    public void setPrePageListener(OnPageListener listener) {
        prePageListener = listener;
    }

    public void setOnScrollHorizontalOverListener(OnScrollHorizontalOverListener listener) {
        horizontalOverListener = listener;
    }

    public Page getPage() {
        return page;
    }

    /** Shows the other page. */
    public void switchPage() {
        page = page == Page.FIRST ? Page.SECOND : Page.FIRST;
        getChildAt(0).setVisibility(page == Page.FIRST ? VISIBLE : GONE);
        getChildAt(1).setVisibility(page == Page.SECOND ? VISIBLE : GONE);
        // Reaching SECOND calls the next-page listener, and returning to FIRST calls the
        // previous-page one.
        OnPageListener listener = page == Page.SECOND ? nextPageListener : prePageListener;
        if (listener != null) {
            listener.onPage();
        }
    }

    private View current() {
        return getChildAt(page == Page.FIRST ? 0 : 1);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return current().canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            if (Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx)) {
                // On the first page an upward drag (dy < 0) is taken only once the page cannot
                // scroll further down; on the second page a downward drag is taken only at its
                // top.
                return page == Page.FIRST ? dy < 0 && !current().canScrollVertically(1)
                        : dy > 0 && !current().canScrollVertically(-1);
            }
            // On the second page a horizontal drag past the slop is taken when the page cannot
            // scroll that way; dx > 0 asks about scrolling left (-1).
            return page == Page.SECOND && Math.abs(dx) > slop && !current().canScrollHorizontally(dx > 0 ? -1 : 1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            // 50 dp in pixels, so at density 2 a release needs more than 100 px of travel.
            float far = 50 * getResources().getDisplayMetrics().density;
            if (Math.abs(dy) > Math.abs(dx)) {
                // The first page switches on a drag up beyond far and the second on a drag down
                // beyond far; shorter drags keep the current page.
                if (page == Page.FIRST ? dy < -far : dy > far) {
                    switchPage();
                }
            } else if (page == Page.SECOND && Math.abs(dx) > far && horizontalOverListener != null) {
                if (dx > 0) {
                    horizontalOverListener.onPrevious();
                } else {
                    horizontalOverListener.onNext();
                }
            }
        }
        // Returns true for every event, so the rest of a taken gesture, up to ACTION_UP, keeps
        // coming here.
        return true;
    }
}
