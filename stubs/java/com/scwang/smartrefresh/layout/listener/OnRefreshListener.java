// Stand-in for SmartRefreshLayout 1.x's refresh listener: told when the layout refreshes.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface OnRefreshListener {
    void onRefresh(SmartRefreshLayout layout);
}
