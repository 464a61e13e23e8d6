/*
 * Tests the generic list screen when it is set up through Intent extras to show banks. The adapter
 * class, title, background colour and action bar flag all come from those extras. Every test
 * except the error case logs in, opens the screen from bankList, and waits until the adapter holds
 * the expected number of rows. It then checks the rows, the empty view, the pull-up and pull-down
 * gestures, or the result handed back when a row is tapped. The expected numbers assume the seeded
 * server answers with a 10-row first page and 12 rows after one load-more.
 */
package cn.ixviria.app.ui.fragment.recycler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.lanzslc.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixviria.app.AppTest;
import cn.ixviria.app.BaseFragment;
import cn.ixviria.app.adapter.BankSelectAdapter;
import cn.ixviria.app.bean.BankBean;

public class RecyclerViewFragmentTest extends AppTest {

    /**
     * "LIST_ADAPTER" picks the adapter class and "_TITLE" the action bar title. Callers may chain
     * more extras onto the returned Intent before opening it.
     */
    private static Intent bankList() {
        return new Intent(RuntimeEnvironment.getApplication(), RecyclerViewFragment.class)
                .putExtra("LIST_ADAPTER", BankSelectAdapter.class).putExtra("_TITLE", "选择银行");
    }

    private static int count(Activity screen) {
        // Counts the adapter's items rather than the laid-out children, so it works before any
        // layout pass and inside waitUntil conditions.
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The bank shown at this row, once the list is laid out. */
    private static TextView row(Activity screen, int position) {
        // findViewHolderForAdapterPosition only returns holders for rows that are laid out. The
        // list is first measured and laid out at exactly 480 by 800 pixels so that the rows which
        // fit are bound.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return (TextView) list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger pulling the refresh layout from one height to another. */
    private static void pull(Activity screen, int fromY, int toY) {
        SmartRefreshLayout layout = screen.findViewById(R.id.refresh_layout);
        // Sends only a DOWN at fromY and an UP at toY 10 ms later, with no MOVE in between. A
        // smaller toY is an upward swipe, which loads more. A larger toY is a downward pull, which
        // refreshes.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, fromY, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, toY, 0));
    }

    @Test
    public void showsTheFirstPageOfBanks() {
        logIn("13800000001");
        // "back_ground" names a colour resource for the content area's background, which is
        // checked below.
        Activity screen = open(bankList().putExtra("back_ground", R.color.separator_block)).get();
        waitUntil(() -> count(screen) == 10);
        assertEquals("选择银行", ((TextView) screen.findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals("中国工商银行", row(screen, 0).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.nodata).getVisibility());
        assertEquals(screen.getResources().getColor(R.color.separator_block),
                ((ColorDrawable) screen.findViewById(R.id.layout_content).getBackground()).getColor());
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsAgain() {
        logIn("13800000001");
        Activity screen = open(bankList()).get();
        waitUntil(() -> count(screen) == 10);
        // Swiping up from 400 to 100 fetches the next page, which appends rows up to 12; the last
        // one is at position 11.
        pull(screen, 400, 100);
        waitUntil(() -> count(screen) == 12);
        assertEquals("中国邮政储蓄银行", row(screen, 11).getText().toString());

        SmartRefreshLayout layout = screen.findViewById(R.id.refresh_layout);
        // Pulling down from 100 to 400 starts a refresh, which reloads from the first page. The
        // count drops back to 10, and the refreshing flag clears once the answer lands.
        pull(screen, 100, 400);
        assertTrue(layout.isRefreshing());
        waitUntil(() -> count(screen) == 10);
        assertFalse(layout.isRefreshing());
    }

    @Test
    public void noDataShowsTheEmptyImageWhichRetries() {
        logIn("13800000001");
        // The seeded banks are copied before the server list is emptied, so they can be restored
        // for the retry step.
        List<JsonElement> seeded = new ArrayList<>(server.banks.list);
        server.banks.list.clear();
        // Setting "USE_ACTION_BAR" to false hides the action bar, as the assertion below checks.
        Activity screen = open(bankList().putExtra("USE_ACTION_BAR", false)).get();
        View content = screen.findViewById(R.id.layout_content);
        // The empty state swaps the content background to a plain colour, so the test waits for a
        // ColorDrawable before reading its colour.
        waitUntil(() -> content.getBackground() instanceof ColorDrawable);
        assertEquals(screen.getResources().getColor(R.color.main_color), ((ColorDrawable) content.getBackground()).getColor());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.actionbar).getVisibility());

        // With the banks restored, a tap on the empty image issues the request again; the rows
        // return and the empty view hides.
        server.banks.list.addAll(seeded);
        screen.findViewById(R.id.nodata).performClick();
        waitUntil(() -> count(screen) == 10);
        assertEquals(View.GONE, screen.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void serverErrorsAndFailuresAreToasted() {
        // Without a login, the server's error text is shown as a toast and no rows are added.
        Activity screen = open(bankList()).get();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, count(screen));

        // With the server stopped the request fails outright. A different toast appears, and the
        // refresh gesture is ended instead of left spinning.
        server.stop();
        pull(screen, 100, 400);
        waitUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SmartRefreshLayout) screen.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void tappedBankGoesBackToTheStarter() {
        logIn("13800000001");
        Activity screen = open(bankList()).get();
        waitUntil(() -> count(screen) == 10);
        // Tapping row 2 finishes the screen with RESULT_OK. The tapped BankBean comes back as a
        // Serializable in "_DATA".
        row(screen, 2).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(BaseFragment.RESULT_OK, shadowOf(screen).getResultCode());
        BankBean bank = (BankBean) shadowOf(screen).getResultIntent().getSerializableExtra("_DATA");
        assertEquals("BOC", bank.code);
        assertEquals("中国银行", bank.name);
    }
}
