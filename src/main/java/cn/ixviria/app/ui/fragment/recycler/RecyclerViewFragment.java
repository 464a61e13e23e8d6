/*
 * Hosts a RecyclerView inside a SmartRefreshLayout and drives it through an adapter whose class
 * arrives in the fragment arguments under "LIST_ADAPTER". initViews looks up the views, creates
 * that adapter reflectively, and gives it this fragment as load-state listener along with the
 * recycler view, the arguments and a back reference, before attaching it. Pull-to-refresh,
 * load-more, retry and taps on the empty-state image all become adapter.loadPage calls. The
 * adapter then reports back through the LoadStateListener callbacks, which close the refresh
 * indicators and the loading dialog and switch between content and error feedback. Every callback
 * dereferences fields set in initViews, so views must be initialised before any load starts.
 */
package cn.ixviria.app.ui.fragment.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ixviria.app.BaseActionbarFragment;
import cn.ixviria.app.adapter.BankSelectAdapter;

import com.lanzslc.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.CustomRefreshHeader;
import unnamed.LoadStateListener;
import unnamed.LoadingDialog;
import unnamed.PageName;
import unnamed.RefreshableAdapter;
import unnamed.UiUtils;

public class RecyclerViewFragment<ADAPTER extends RecyclerViewFragment.RVAdapter> extends BaseActionbarFragment implements LoadStateListener {

    private RecyclerView recyclerView;

    public ADAPTER adapter;


    /**
     * Taken from the arguments in initViews; getPageName and the choice of refresh header also
     * read it.
     */
    private Class<ADAPTER> adapterClass;

    private String title;

    /**
     * 标题栏
     */
    public static final String ACTION_BAR_KEY = "USE_ACTION_BAR";
    public static final String BACKGROUND_KEY = "back_ground";
    public static final String ENABLE_CLICK_KEY = "enable_click";

    private SmartRefreshLayout refreshLayout;

    private ImageView noDataView;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    protected void onInitData(Bundle arguments) {

    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected void initViews(View view) {
        initViews();
    }


    private LinearLayout contentLayout;

    /**
     * Views are looked up before the listeners are set. The listeners read adapter only when they
     * fire, so they can be registered before the adapter exists.
     */
    private void initViews() {
        if (!isUseActionBar()) hideActionBar();

        headerLayout = findView(R.id.list_header_layout);
        footerLayout = findView(R.id.list_footer_layout);
        noDataView = findView(R.id.nodata);
        recyclerView = findView(R.id.recycler_view);
        refreshLayout = findView(R.id.refresh_layout);
        contentLayout = findView(R.id.layout_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // A refresh always restarts at page 1, whatever page is currently shown.
        refreshLayout.setOnRefreshListener(layout -> adapter.loadPage(1));
        refreshLayout.setOnLoadMoreListener(layout -> {
            // The next page comes from the adapter's own counter, not from this fragment's field.
            // For example, an adapter on page 3 makes this request page 4.
            page = adapter.getPage() + 1;
            adapter.loadPage(page);
        });
        // Tapping the empty-state image retries from the first page.
        noDataView.setOnClickListener(v -> {
            adapter.loadPage(1);
        });
        /**初始化adapter*/
        Bundle args = getArguments();

        try {
            // Unchecked cast: the argument must be a Class whose type extends RVAdapter, and
            // newInstance needs an accessible no-arg constructor. Any exception thrown while
            // creating or wiring the adapter is printed and the rest of setup is skipped.
            adapterClass = (Class<ADAPTER>) args.getSerializable("LIST_ADAPTER");
            if (adapterClass != null) {
                adapter = adapterClass.newInstance();
            }
            adapter.setLoadStateListener(this);
            adapter.setRecyclerView(recyclerView);
            adapter.setArguments(args);
            adapter.setFragment(this);
            recyclerView.setAdapter(adapter);
            // Both switches come from the adapter; RVAdapter returns true for each unless a
            // subclass overrides it.
            refreshLayout.setEnableRefresh(adapter.enableRefresh());
            refreshLayout.setEnableLoadMore(adapter.enableLoadMore());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read outside the try block, so the title is set even when adapter setup fails; getTitle
        // returns it.
        title = args.getString("_TITLE");


        // Identity comparison on the class object: only BankSelectAdapter itself gets the custom
        // header, not its subclasses.
        if (adapterClass == BankSelectAdapter.class) {
            refreshLayout.setRefreshHeader(new CustomRefreshHeader(context));
        }

    }

    private int page = 1;

    /**
     * RVAdapter.load calls this first and then calls load again with its own status, so one
     * adapter request runs two loads.
     */
    @Override
    public void reload() {
        super.reload();
        load(loaderId, null);
    }

    /**
     * Overlap offset in dp, shared by the decoration and the fling listener below. It rests at
     * MIN_OFFSET.
     */
    private int offset = MIN_OFFSET;

    /**
     * A fling raises offset; every draw pass then lowers it by OFFSET_STEP and invalidates the
     * decorations until it is back at the minimum, which animates the gap between items.
     */
    private void initItemDecoration() {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // Trace from the cap: 20 becomes 18, 16 and so on down to -18, invalidating at
                // each step. The next pass gives -20, which is clamped to -18 and stops the redraw
                // loop.
                offset -= OFFSET_STEP;
                if (offset < MIN_OFFSET) {
                    offset = MIN_OFFSET;
                } else {
                    parent.invalidateItemDecorations();
                }
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Side insets are raw pixels, unlike the bottom offset, which is converted from
                // dp.
                outRect.left = 30;
                outRect.right = 30;

                // The last item gets no bottom offset. The other items get offset through dpToPx,
                // and a negative value makes neighbouring items overlap.
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1)
                    outRect.bottom = UiUtils.dpToPx(view.getContext(), offset);
            }
        });
        recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                // Integer division makes the boost step in units of 2000 px/s. Velocity 1999 adds
                // 0; velocity 5000 adds 2*40 = 80, taking -18 to 62, which is then capped at 20.
                offset += (Math.abs(velocityY) / 2000) * 40;

                if (offset > 20) {
                    offset = 20;
                }
                // Returning false leaves the normal fling handling to RecyclerView.
                return false;
            }
        });

    }

    /**
     * Resting bottom offset of -18 dp, so items overlap; OFFSET_STEP is the dp removed on each
     * draw pass.
     */
    public static final int MIN_OFFSET = -18;
    public static final int OFFSET_STEP = 2;

    @Override
    protected void onRetry() {

        adapter.loadPage(1);

    }


    @Override
    protected String getPageName() {

        // Needs adapterClass to be non-null and annotated with @PageName, otherwise this throws.
        return adapterClass.getAnnotation(PageName.class).value();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown of any data or requests is delegated to the adapter's release.
        adapter.release();
    }

    protected boolean isUseActionBar() {
        // Defaults to showing the action bar when the key is absent.
        return getArguments().getBoolean(ACTION_BAR_KEY, true);
    }

    @Override
    public void onLoadFailed() {
        // Both indicators are closed, since either a refresh or a load-more may be the request
        // that failed.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        LoadingDialog.dismiss();

        UiUtils.showToast("加载失败");
    }


    @Override
    public void onLoadStart() {
        // Any visible dialog is closed first, then a new one opens only if the adapter asks for
        // it; RVAdapter's default returns false.
        LoadingDialog.dismiss();
        if (shouldShowLoading()) {
            LoadingDialog.show(context, "正在加载...", false);
        }
    }

    @Override
    public void onLoadSuccess() {
        LoadingDialog.dismiss();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        // A resource id of 0 means none given, and the current background is kept.
        int imgBackGround = getArguments().getInt(BACKGROUND_KEY, 0);
        if (imgBackGround != 0) contentLayout.setBackgroundResource(imgBackGround);
        // Success shows the content and hides the empty-state image.
        contentLayout.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadError(String msg) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        LoadingDialog.dismiss();
        UiUtils.showToast(msg);
    }

    @Override
    public void onNoData() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        LoadingDialog.dismiss();
        // Only the background changes here; the visibility of the content and of the empty-state
        // image is left as it was.
        contentLayout.setBackgroundColor(getContext().getResources().getColor(R.color.main_color));
    }


    public boolean shouldShowLoading() {
        return adapter.isShowLoading();
    }


    /**
     * Holder that only keeps the child with id layout from its item view.
     */
    static class LayoutViewHolder extends RecyclerView.ViewHolder {
        public final View layoutView;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            layoutView = itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Base for adapters named in the fragment arguments. The fragment injects the listener,
     * recycler view, arguments and itself through the setters before setAdapter. Subclasses supply
     * loadPage, the item methods and release; by default refresh and load-more are on and no
     * loading dialog is shown.
     */
    public static abstract class RVAdapter extends RecyclerView.Adapter implements RefreshableAdapter {
        public LoadStateListener listener;

        /**
         * Load-more requests getPage() + 1, so this value decides which page is fetched next.
         */
        public int page = 1;

        public RecyclerView recyclerView;

        @Override
        public void setLoadStateListener(LoadStateListener listener) {
            this.listener = listener;
        }

        @Override
        public void setArguments(Bundle bundle) {
            arguments = bundle;
        }

        @Override
        public int getPage() {
            return page;
        }

        @Override
        public void setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public RecyclerViewFragment fragment;

        @Override
        public void setFragment(RecyclerViewFragment fragment) {
            this.fragment = fragment;
        }

        public Bundle arguments;

        /**
         * Requires setFragment to have been called; triggers the fragment's reload and then a load
         * with the given status and bundle.
         */
        @Override
        public void load(int status, Bundle arg) {
            fragment.reload();
            fragment.load(status, arg);
        }

        /**
         * Called with 1 on refresh, retry and a tap on the empty view, and with the current page
         * plus one on load-more.
         */
        @Override
        public abstract void loadPage(int status);

        @Override
        public boolean enableLoadMore() {
            return true;
        }

        @Override
        public boolean enableRefresh() {
            return true;
        }

        @Override
        public boolean isShowLoading() {
            return false;
        }


        @Override
        public abstract int getItemCount();

        @Override
        public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        @Override
        public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);


        @Override
        public abstract void release();
    }

}
