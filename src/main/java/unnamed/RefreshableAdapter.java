package unnamed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.ixviria.app.ui.fragment.recycler.RecyclerViewFragment;

/** An adapter that loads its list page by page for a RecyclerViewFragment. */
public interface RefreshableAdapter {
    void setLoadStateListener(LoadStateListener listener);

    void setArguments(Bundle bundle);

    /** The last page loaded. */
    int getPage();

    void setRecyclerView(RecyclerView recyclerView);

    void setFragment(RecyclerViewFragment fragment);

    void load(int status, Bundle arg);

    /** Loads this page; page 1 starts the list again. */
    void loadPage(int status);

    boolean enableLoadMore();

    boolean enableRefresh();

    boolean isShowLoading();

    void release();
}
