/*
 * Adds a hidden header line for pull-to-refresh and a hidden footer line for tap-to-load to the
 * list. dispatchTouchEvent records where a touch went down. While the list is at its top, it
 * measures the pull in dp to set the header's text and visibility, and a release past 60 dp calls
 * startRefresh and then the listener's onRefresh. The refreshing and loading flags block a new
 * refresh or load until the owner calls stopRefresh or stopLoadMore once its data is in. The
 * footer shows only after setPullLoadEnable(true).
 */
package cn.ixviria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a pull-to-refresh header: pulled down at its top past 60 dp and let go, it shows
 * "正在刷新..." and asks its listener to refresh until stopRefresh(). Its load-more footer, when
 * enabled, loads more on a tap until stopLoadMore().
 */
public class XListView extends ListView {
    private final TextView header;
    private final TextView footer;
    private boolean pullRefresh = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no touch is under way; a pull is measured only after ACTION_DOWN has stored a y of
     * 0 or more, and up or cancel resets it.
     */
    private float downY = -1;
    private IXListViewListener listener;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = line(context);
        // Added as not selectable, with null data, so the header row does not act as a clickable
        // list item.
        addHeaderView(wrap(header), null, false);
        footer = line(context);
        footer.setText("点击加载更多");
        footer.setOnClickListener(v -> {
            // A tap is ignored while a refresh runs or a load is pending, until stopLoadMore
            // clears loading.
            if (!loading && !refreshing) {
                loading = true;
                footer.setText("正在加载...");
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
        addFooterView(wrap(footer), null, false);
    }

    private static TextView line(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // 50 dp in pixels, so a density of 3 gives a minimum height of 150 px.
        text.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        text.setVisibility(GONE);
        return text;
    }

    /** A hidden line leaves no gap in the list inside its wrapper. */
    private static View wrap(TextView line) {
        LinearLayout wrapper = new LinearLayout(line.getContext());
        wrapper.addView(line, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return wrapper;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
        if (!enable) {
            // Turning pull off also ends a refresh that is showing, so the header does not stay
            // visible.
            stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /** Shows the refreshing header, without asking the listener. */
    public void startRefresh() {
        refreshing = true;
        header.setText("正在刷新...");
        header.setVisibility(VISIBLE);
    }

    public void stopRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("点击加载更多");
    }

    /** Watches every touch, also those its rows take. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (pullRefresh && !refreshing && downY >= 0 && !canScrollVertically(-1)) {
            // The pull in dp, so the 60 threshold does not depend on screen density: 240 px down
            // at density 3 is 80 dp, which is past 60.
            float pulled = (event.getY() - downY) / getResources().getDisplayMetrics().density;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                header.setText(pulled > 60 ? "松开刷新数据" : "下拉刷新");
                header.setVisibility(pulled > 0 ? VISIBLE : GONE);
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                downY = -1;
                // A cancel only hides the header; a refresh starts only on a real release past 60
                // dp.
                if (pulled > 60 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    header.setVisibility(GONE);
                }
            }
        }
        // The event is always passed on, so the list still scrolls and its rows still get their
        // touches.
        return super.dispatchTouchEvent(event);
    }
}
