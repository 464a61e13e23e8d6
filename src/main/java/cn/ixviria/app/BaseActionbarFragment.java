package cn.ixviria.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanzslc.app.R;

/**
 * A screen with an action bar (title and back) above its content, and loading and error states
 * over the content. Its view is made by createContentView and set up by initViews; loadData then
 * loads the page.
 */
public class BaseActionbarFragment extends BaseFragment {
    protected int loaderId;
    private View root;
    private View actionBar;
    private TextView titleView;
    private View loadingView;
    private TextView errorView;
    private View contentView;
    private boolean loading;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_base_actionbar, container, false);
        actionBar = root.findViewById(R.id.actionbar);
        titleView = root.findViewById(R.id.actionbar_title);
        loadingView = root.findViewById(R.id.base_loading);
        errorView = root.findViewById(R.id.base_error);
        errorView.setOnClickListener(v -> onRetry());
        FrameLayout frame = root.findViewById(R.id.base_content);
        contentView = createContentView(inflater, frame, savedInstanceState);
        if (contentView != null) {
            frame.addView(contentView, 0);
        }
        if (loading) {
            showLoading();
        }
        initViews(contentView);
        initActionbar();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected void initViews(View contentView) {
    }

    /** Loads the page; called once the view is set up, and again by refresh, reload and retry. */
    protected void loadData() {
    }

    /** The title; by default the "_TITLE" argument. */
    protected String getTitle() {
        return getArguments() == null ? null : getArguments().getString("_TITLE");
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) root.findViewById(id);
    }

    public void initActionbar() {
        setActionbarTitle(getTitle());
        // Back ends a screen of its own; a tab of the main screen has none.
        View back = root.findViewById(R.id.actionbar_back);
        back.setVisibility(getActivity() instanceof ContainerActivity ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> getActivity().onBackPressed());
    }

    public void setActionbarTitle(String title) {
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    public void hideActionBar() {
        actionBar.setVisibility(View.GONE);
    }

    /** Shows the loading state; called before the view exists, it shows once the view is made. */
    public void showLoading() {
        loading = true;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
    }

    /** Shows the content once it has loaded. */
    public void showContent() {
        errorView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    /** Ends the loading state, whatever the result. */
    public void hideLoading() {
        loading = false;
        loadingView.setVisibility(View.GONE);
    }

    /** Shows the error state with its message (a default one for null); a tap retries. */
    public void showError(String message) {
        errorView.setText(TextUtils.isEmpty(message) ? "加载失败，点击重试" : message);
        errorView.setVisibility(View.VISIBLE);
    }

    protected void onRetry() {
        showLoading();
        loadData();
    }

    public void refresh() {
        loadData();
    }

    public void reload() {
        loadData();
    }

    /** Runs the load with this loader id. */
    public void load(int id, Bundle args) {
        loaderId = id;
        loadData();
    }

    /** Back pressed: true when the screen has handled it. */
    protected boolean onBackPressed() {
        return false;
    }
}
