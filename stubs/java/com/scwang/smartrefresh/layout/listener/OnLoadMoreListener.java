// Stand-in for SmartRefreshLayout 1.x's load-more listener: told when the layout loads more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(SmartRefreshLayout layout);
}
