// Stand-in for SmartRefreshLayout 1.x (the members the app calls): a layout around one content view that refreshes
// when pulled down from the top (and on autoRefresh()), and loads more when pulled up at the bottom, showing a header
// or footer line while it works.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout {
    private View header;
    private final TextView footer;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        text.setGravity(Gravity.CENTER);
        setRefreshHeader(text);
        footer = new TextView(context);
        footer.setText("正在加载...");
        footer.setGravity(Gravity.CENTER);
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Enables loading more. */
    public SmartRefreshLayout setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        return this;
    }

    /** Enables pull-to-refresh. */
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Sets the view shown at the top while refreshing. */
    public SmartRefreshLayout setRefreshHeader(View refreshHeader) {
        if (header != null) {
            removeView(header);
        }
        header = refreshHeader;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        return this;
    }

    /** Starts a refresh as if pulled. */
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) {
            return false;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.bringToFront();
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    /** Ends the refresh. */
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    /** Ends the refresh after delayed milliseconds. */
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    /** Ends loading more. */
    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        footer.setVisibility(GONE);
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header && getChildAt(i) != footer) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            View content = content();
            return content != null && (dy > 0 && !content.canScrollVertically(-1) && enableRefresh
                    || dy < 0 && !content.canScrollVertically(1) && enableLoadMore);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Unlike the library, which drags the content and header with the finger, this stub
            // moves nothing while pulling and only decides at release: more than 60 dp down
            // refreshes, and more than 60 dp up loads more.
            float pulled = (event.getY() - downY) / getResources().getDisplayMetrics().density;
            if (pulled > 60) {
                autoRefresh();
            } else if (pulled < -60 && enableLoadMore && !loading && !refreshing) {
                loading = true;
                footer.setVisibility(VISIBLE);
                footer.bringToFront();
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore(this);
                }
            }
        }
        return true;
    }
}
