/*
 * Tests the financing list screen. It shows a sticky-header list grouped by category, a pager,
 * footer counts of sold-out and repaid projects, and a closable announcement bar. The @Before
 * method opens the screen, keeps its fragment from the content container, and waits until the list
 * has items, the footer has a count and the announcement has text. Helpers unwrap the sticky list
 * to its inner ListView, count items without header and footer views, and render a position
 * through the adapter. Another helper flattens a view's TextViews into a "|"-joined string, so
 * each row is checked as one value.
 */
package cn.ixviria.app.ui.two.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanzslc.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.ixviria.app.AppTest;
import cn.ixviria.app.ContainerActivity;
import cn.ixviria.app.ui.fragment.NewProjectDetailFragment;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.PrefsStore;
import unnamed.ProjectRecordFragment;

public class NewProjectListFragmentTest extends AppTest {
    private FragmentActivity screen;
    private NewProjectListFragment fragment;

    @Before
    public void openList() {
        screen = open(new Intent(RuntimeEnvironment.getApplication(), NewProjectListFragment.class)).get();
        fragment = (NewProjectListFragment) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitUntil(() -> items(list(screen)) > 0 && text(screen, R.id.desc1).length() > 0
                && !text(screen, R.id.tv_top_content).isEmpty());
    }

    private static ListView list(Activity screen) {
        View list = screen.findViewById(R.id.sticky_list);
        // The sticky-header widget wraps a ListView that getXListView exposes; any other view is
        // treated as a plain ListView.
        return list instanceof StickyListHeadersListView ? ((StickyListHeadersListView) list).getXListView() : (ListView) list;
    }

    private static int items(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The adapter's count includes the list's header and footer views, so they are subtracted:
        // 8 entries with one header and one footer give 6. A missing adapter before the first load
        // counts as 0.
        return adapter == null ? 0 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View item(ListView list, int position) {
        // The position is offset by the header count. Passing a null convertView inflates a fresh,
        // unattached view for the item.
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** The view's texts, joined by "|". */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) {
            // Texts are gathered depth-first in child order, with "|" placed only before the
            // second and later ones.
            texts.append(texts.length() == 0 ? "" : "|").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void projectsOnSaleAreGroupedUnderTheirCategory() {
        ListView list = list(screen);
        assertEquals(6, items(list));
        // The first project of a group carries its category name before the title. Item 1 is in
        // the same group and has none; item 4 starts a new group.
        assertEquals("新手专享|新手专享30天|10.00%|30天期限 100元起投", texts(item(list, 0)));
        assertEquals("稳盈90天|8.50%|90天期限 1000元起投", texts(item(list, 1)));
        assertEquals("精选理财|七日盈|6.00%|7天期限 100元起投", texts(item(list, 4)));
        assertEquals("新手体验标|12.00%|15天期限 100元起投", texts(item(list, 5)));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter().getCount());

        ((ViewGroup) item(list, 4)).getChildAt(1).performClick();
        Intent detail = nextStarted();
        assertEquals(NewProjectDetailFragment.class.getName(), detail.getStringExtra(ContainerActivity.EXTRA_FRAGMENT));
        assertEquals(1003, detail.getLongExtra("_ID", 0));
    }

    @Test
    public void footerCountsOpenTheRecordsOfTheirState() {
        assertEquals("已售罄产品(个):1", text(screen, R.id.desc1));
        assertEquals("已还款产品(个):1", text(screen, R.id.desc2));
        screen.findViewById(R.id.desc2).performClick();
        // The repaid count opens the records with "_TYPE" 5. The sold-out count opens
        // ProjectRecordFragment under its own title.
        assertEquals(5, nextStarted().getIntExtra("_TYPE", 0));
        screen.findViewById(R.id.desc1).performClick();
        Intent started = nextStarted();
        assertEquals("已售罄", started.getStringExtra("_TITLE"));
        assertEquals(ProjectRecordFragment.class.getName(), started.getStringExtra(ContainerActivity.EXTRA_FRAGMENT));

        // The started intent is run as a real ContainerActivity so the records screen loads; the
        // first child of base_content is its list.
        Activity records = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        ListView list = (ListView) ((ViewGroup) records.findViewById(R.id.base_content)).getChildAt(0);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("稳盈60天|8.00%|60天期限 1000元起投", texts(item(list, 0)));
    }

    @Test
    public void aNewViewListensForLoginsInPlaceOfTheOldOne() {
        assertReceiverFollowsTheView(fragment, "com.dinglc.app.logout");
    }

    @Test
    public void closedAnnouncementStaysHiddenUntilANewOne() {
        View bar = screen.findViewById(R.id.top_project);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("春节期间回款时间调整公告", text(screen, R.id.tv_top_content));
        screen.findViewById(R.id.tv_top_content).performClick();
        Intent web = nextStarted();
        assertEquals("公告", web.getStringExtra("_TITLE"));
        assertEquals("https://m.example.com/notice/7", web.getStringExtra("_DATA"));

        screen.findViewById(R.id.iv_close_right).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // The bar is forced visible again so the wait after the login proves the reload hides it
        // by itself.
        bar.setVisibility(View.VISIBLE);
        // A login reloads the list without its refresh header; the closed announcement stays hidden.
        TextView header = (TextView) ((ViewGroup) list(screen).getAdapter().getView(0, null, list(screen))).getChildAt(0);
        header.setText("");
        screen.sendBroadcast(new Intent("cn.stlc.app.login.success"));
        waitUntil(() -> bar.getVisibility() == View.GONE);
        assertEquals("", header.getText().toString());

        // A new id means the bar should show again. The "ext" value is not JSON, so tapping the
        // announcement starts nothing.
        JsonObject announcement = new JsonObject();
        announcement.addProperty("id", 8);
        announcement.addProperty("title", "新公告");
        announcement.addProperty("ext", "not json");
        server.projectList.seed.add("announcement", announcement);
        fragment.refresh();
        // The next load shows its refresh header again.
        waitUntil(() -> bar.getVisibility() == View.VISIBLE && "正在刷新...".equals(header.getText().toString()));
        assertEquals("新公告", text(screen, R.id.tv_top_content));
        screen.findViewById(R.id.tv_top_content).performClick();
        assertNull(nextStarted());
        // An announcement without ext does nothing either.
        announcement.remove("ext");
        announcement.addProperty("title", "无链接公告");
        fragment.refresh();
        waitUntil(() -> "无链接公告".equals(text(screen, R.id.tv_top_content)));
        screen.findViewById(R.id.tv_top_content).performClick();
        assertNull(nextStarted());
        // The stored id is still 7, the id of the closed announcement, after announcement 8 has
        // been shown twice.
        assertEquals(7, (int) PrefsStore.getInstance().get("announcement_id", -1));

        // Without an answer the bar hides.
        server.stop();
        fragment.refresh();
        waitUntil(() -> bar.getVisibility() == View.GONE);
    }
}
