// Stand-in for the modified copy of StickyListHeaders' list (se.emilsjolander.stickylistheaders) that the app used: the
// served 2.7.0 has no getXListView(), since in this copy the wrapped list is the app's pull-to-refresh XListView.
// Each item that starts a group shows its group's header above it, and the header of the group at the top stays
// pinned over the list while it scrolls. setSelection(int) scrolls to a position.
package se.emilsjolander.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.ixviria.app.view.XListView;

public class StickyListHeadersListView extends FrameLayout {
    private final XListView list;
    private StickyListHeadersAdapter adapter;
    private View stickyHeader;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new XListView(context);
        addView(list, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                updateStickyHeader();
            }
        });
    }

    public XListView getXListView() {
        return list;
    }

    /** Scrolls to the position (0: the top). */
    public void setSelection(int position) {
        list.setSelection(position);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        if (list != null) {
            list.setVerticalScrollBarEnabled(enabled);
        }
    }

    public void setDividerHeight(int height) {
        list.setDividerHeight(height);
    }

    public void addHeaderView(View view) {
        list.addHeaderView(view);
    }

    public void addFooterView(View view) {
        list.addFooterView(view);
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        list.setAdapter(new Wrapper());
    }

    private void updateStickyHeader() {
        int position = list.getFirstVisiblePosition() - list.getHeaderViewsCount();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(GONE);
            }
            return;
        }
        View header = adapter.getHeaderView(position, stickyHeader, this);
        if (header != stickyHeader) {
            removeView(stickyHeader);
            stickyHeader = header;
            addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        header.setVisibility(VISIBLE);
    }

    /** Puts the group's header above each item that starts a group; the wrapped adapter's changes show directly. */
    private class Wrapper extends BaseAdapter {
        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout item = (LinearLayout) convertView;
            if (item == null) {
                item = new LinearLayout(parent.getContext());
                item.setOrientation(LinearLayout.VERTICAL);
            }
            View oldHeader = item.getChildCount() == 2 ? item.getChildAt(0) : null;
            View oldRow = item.getChildCount() > 0 ? item.getChildAt(item.getChildCount() - 1) : null;
            item.removeAllViews();
            if (position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)) {
                item.addView(adapter.getHeaderView(position, oldHeader, item));
            }
            item.addView(adapter.getView(position, oldRow, item));
            return item;
        }
    }
}
