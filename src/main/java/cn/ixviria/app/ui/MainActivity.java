/*
 * Hosts the app's tabs in one container and builds the tab bar from the tab map. onCreate starts a
 * settings load, adds one equal-width text tab per map key and shows the lowest key. switchTab
 * hides the fragment tagged with the current index, then shows the fragment for the new index or
 * creates it the first time. It commits at once and then marks the matching tab view selected.
 * Fragments are found again by their tag, which is the index as a string, so each tab keeps one
 * instance while the activity lives.
 */
package cn.ixviria.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanzslc.app.R;

import cn.ixviria.app.BaseActivity;
import cn.ixviria.app.ui.fragment.MineFragment;
import cn.ixviria.app.ui.two.NewRecommendFragment;
import cn.ixviria.app.ui.two.list.NewProjectListFragment;
import unnamed.ApiCallback;
import unnamed.ConfigManager;
import unnamed.PrefsStore;

/**
 * The launcher: the app's tabs, one shown at a time, with a tab bar. Tabs are known by the index
 * the app uses for them. It loads the app's settings from the server at start.
 */
public class MainActivity extends BaseActivity {
    /**
     * Keys are the tab indexes, not positions: they are 0, 1 and 4 here, so the bar has three tabs
     * and indexes 2 and 3 map to nothing.
     */
    private final SparseArray<Class<? extends Fragment>> tabs = new SparseArray<>();
    private final SparseArray<String> tabTitles = new SparseArray<>();
    /**
     * -1 matches no tab, so the first switchTab call always goes through and finds no fragment to
     * hide.
     */
    private int currentTab = -1;

    {
        tabs.put(0, NewRecommendFragment.class);
        tabTitles.put(0, "首页");
        tabs.put(1, NewProjectListFragment.class);
        tabTitles.put(1, "理财");
        tabs.put(4, MineFragment.class);
        tabTitles.put(4, "我的");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result callback is empty, so the settings load is only started here.
        ConfigManager.getInstance().getConfigLoader().loadConfig(new ApiCallback<>(this), (success, config) -> { });
        setContentView(R.layout.activity_main);
        LinearLayout tabBar = findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.size(); i++) {
            int index = tabs.keyAt(i);
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabTitles.get(index));
            // The tag holds the boxed index so that switchTab can match this view against the
            // shown tab.
            tab.setTag(index);
            tab.setOnClickListener(v -> switchTab(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (tabs.size() > 0) {
            // SparseArray keeps its keys sorted, so this shows index 0, the home tab.
            switchTab(tabs.keyAt(0));
        }
    }

    /** Shows the tab with this index; the others are hidden, not removed. */
    public void switchTab(int index) {
        // Tapping the tab already shown, or passing an index that is not in the map, does nothing.
        if (index == currentTab || tabs.get(index) == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment current = getSupportFragmentManager().findFragmentByTag(String.valueOf(currentTab));
        if (current != null) {
            transaction.hide(current);
        }
        Fragment next = getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
        if (next == null) {
            // On the first visit to this tab, the fragment is made from its class by name.
            next = Fragment.instantiate(this, tabs.get(index).getName());
            // The financing list shows its guide on the user's first visit only.
            if (next instanceof NewProjectListFragment && PrefsStore.getInstance().getBoolean("IS_FIRST_TO_MAIN_LIST", true)) {
                ((NewProjectListFragment) next).markNeedRefresh();
                PrefsStore.getInstance().putBoolean("IS_FIRST_TO_MAIN_LIST", false);
            }
            transaction.add(R.id.main_container, next, String.valueOf(index));
        } else {
            transaction.show(next);
        }
        // commitNow applies the add or show before returning, so a lookup by this tag right
        // afterwards finds the fragment.
        transaction.commitNow();
        currentTab = index;
        LinearLayout tabBar = findViewById(R.id.main_tabs);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // getTag() returns an Integer and equals(index) boxes index, so only the view whose
            // tag equals the new index is selected.
            tabBar.getChildAt(i).setSelected(tabBar.getChildAt(i).getTag().equals(index));
        }
    }
}
