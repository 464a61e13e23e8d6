/*
 * Tests the home page, which is built from several independently loaded sections. These are the
 * top and bottom banners, an icon strip, a notice ticker, project rows, a novice step area, a
 * popup dialog and a red envelope dialog. page() opens the screen and waits until every section
 * has reached its seeded size. The other helpers read banner page counts, the current notice, row
 * titles and the next started screen. The tests switch between logged-out and logged-in users,
 * which changes the layout: the banner height, the icon item layout and what the step button and
 * banner taps do. Some tests edit server.home.seed before opening or before a refresh to reshape
 * the answers.
 */
package cn.ixviria.app.ui.two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanzslc.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import cn.ixviria.app.AppTest;
import cn.ixviria.app.ContainerActivity;
import cn.ixviria.app.ui.fragment.NewProjectDetailFragment;
import cn.ixviria.app.ui.fragment.base.WebPowerfulFragment;
import cn.ixviria.app.ui.fragment.personal.LoginFragment;
import cn.ixviria.app.ui.two.list.NewProjectListFragment;
import unnamed.PrefsStore;
import unnamed.UserSession;

public class NewRecommendFragmentTest extends AppTest {
    /**
     * Started screens are ContainerActivity instances that carry the fragment's class name in
     * EXTRA_FRAGMENT, so detail screens are matched by this name.
     */
    private static final String DETAIL = NewProjectDetailFragment.class.getName();

    /** Opens the home page and waits until every section has loaded. */
    private static Activity page() {
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), NewRecommendFragment.class)).get();
        // Each section answers on its own request, so the page is only ready when all of them
        // hold. That means 4 rows, 2 icons, a visible fb_recommend view, 1 bottom banner page, 2
        // top banner pages, a notice in the ticker and text on the step button.
        waitUntil(() -> rows(page).getChildCount() == 4 && ((ViewGroup) page.findViewById(R.id.icon)).getChildCount() == 2
                && page.findViewById(R.id.fb_recommend).getVisibility() == View.VISIBLE && pages(page, R.id.bannerBottom) == 1
                && pages(page, R.id.banner) == 2 && !notice(page).isEmpty()
                && !text(page.findViewById(android.R.id.content), R.id.stepBtn).isEmpty());
        return page;
    }

    private static RecyclerView rows(Activity page) {
        return page.findViewById(R.id.recyclerView);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int pages(Activity page, int id) {
        // The Banner's first child is its ViewPager. Both this helper and pager() rely on that
        // child order.
        ViewPager pager = (ViewPager) ((Banner) page.findViewById(id)).getChildAt(0);
        return pager.getAdapter().getCount();
    }

    private static ViewPager pager(Activity page) {
        return (ViewPager) ((Banner) page.findViewById(R.id.banner)).getChildAt(0);
    }

    private static String notice(Activity page) {
        // The ticker shows one notice at a time, and the current view is the TextView with the
        // notice on screen now.
        return ((TextView) ((VerticalTextview) page.findViewById(R.id.notice)).getCurrentView()).getText().toString();
    }

    private static String titles(Activity page) {
        // Reads only the rows that are laid out, not every adapter item. Each title is followed by
        // a ';', so four rows give "a;b;c;d;".
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows(page).getChildCount(); i++) {
            titles.append(text(rows(page).getChildAt(i), R.id.title)).append(';');
        }
        return titles.toString();
    }

    /** The fragment screen the page started, by its class. */
    private static Intent started(Activity page, String screen) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // screen started after the previous check.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(screen, intent.getStringExtra(ContainerActivity.EXTRA_FRAGMENT));
        return intent;
    }

    @Test
    public void loggedOutShowsEverySectionAndTheRegisterStep() {
        Activity page = page();
        assertEquals(View.GONE, page.findViewById(R.id.topTitle).getVisibility());
        // The expected height is 175 dp converted to pixels and truncated to int; at density 1.5
        // that gives 262.
        assertEquals((int) (175 * page.getResources().getDisplayMetrics().density),
                page.findViewById(R.id.banner).getLayoutParams().height);
        assertEquals(2, pages(page, R.id.banner));
        ViewGroup icons = page.findViewById(R.id.icon);
        assertEquals("安全保障", text(icons.getChildAt(0), R.id.text1));
        assertEquals("银行存管 安心投资", text(icons.getChildAt(0), R.id.text2));
        assertEquals("邀请有礼", text(icons.getChildAt(1), R.id.text1));
        // The icon's image comes from the server.
        ImageView safeIcon = icons.getChildAt(0).findViewById(R.id.icon);
        waitUntil(() -> safeIcon.getDrawable() != null);
        assertEquals("新手专享30天;七日盈;稳盈60天;稳盈90天;", titles(page));
        // On sale the stamp follows newPreferential; sold out, the stamp "full".
        MainPageAdapter adapter = (MainPageAdapter) rows(page).getAdapter();
        // Row 1 is on sale and its stamp type follows newPreferential (3 here). Row 2 is sold out
        // and gets -1.
        assertEquals(3, adapter.getItemTagType(1));
        assertEquals(-1, adapter.getItemTagType(2));
        View weekly = rows(page).getChildAt(1);
        assertEquals("6.00%-8.00%", text(weekly, R.id.income));
        assertEquals("7天期限", text(weekly, R.id.desc1));
        assertEquals("次日起息", text(weekly, R.id.desc2));
        assertEquals("6.0%~8.0%", text(weekly, R.id.label2));
        assertEquals(View.GONE, weekly.findViewById(R.id.label3).getVisibility());
        assertEquals("已加0.5%", text(rows(page).getChildAt(3), R.id.label1));

        // The notices scroll one by one, and the banner pages on.
        assertEquals("平台于本周六凌晨进行系统升级", notice(page));
        // Advancing the main looper by 3000 ms moves the ticker to the second notice and the
        // banner to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("新手专享标今日十点开售", notice(page));
        assertEquals(1, pager(page).getCurrentItem());

        // The home popup (position 1) shows the server's image; a tap runs its action and closes it.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        // The popup dialog's content holds the server image as its first child.
        ImageView popupImage = (ImageView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitUntil(() -> popupImage.getDrawable() != null);
        popupImage.performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The popup's action starts its screen from the application context, so the intent is read
        // from the application's shadow rather than the page's.
        Intent popup = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://m.example.com/popup", popup.getStringExtra("_DATA"));

        // Logged out, the top banner ignores taps; an icon with a url opens it, one without does nothing.
        pager(page).getChildAt(0).performClick();
        icons.getChildAt(1).performClick();
        // A null here means neither the banner tap nor the icon without a url started anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        icons.getChildAt(0).performClick();
        assertEquals("https://m.example.com/safe", started(page, WebPowerfulFragment.class.getName()).getStringExtra("_DATA"));

        // Logged out, the step button reads as the register offer and opens the login screen with
        // "isNovice" set.
        assertEquals("注册领888元红包", text(page.findViewById(android.R.id.content), R.id.stepBtn));
        page.findViewById(R.id.stepBtn).performClick();
        assertTrue(started(page, LoginFragment.class.getName()).getBooleanExtra("isNovice", false));
    }

    @Test
    @Config(qualifiers = "h1000dp") // a page taller than its rows above the list still lays out every row
    public void loggedInShowsTheCompactPageAndOpensProjects() {
        logIn("13800000001");
        Activity page = page();
        // Logged in, the compact form shows the top title and a 65 dp banner. Icons use a single
        // "text" view instead of text1 and text2.
        assertEquals(View.VISIBLE, page.findViewById(R.id.topTitle).getVisibility());
        assertEquals((int) (65 * page.getResources().getDisplayMetrics().density),
                page.findViewById(R.id.banner).getLayoutParams().height);
        ViewGroup icons = page.findViewById(R.id.icon);
        assertEquals("安全保障", text(icons.getChildAt(0), R.id.text));
        assertNull(icons.getChildAt(0).findViewById(R.id.text1));

        // Registered: the step button opens the novice project.
        page.findViewById(R.id.stepBtn).performClick();
        // For a registered user, the step button opens the novice project with id 1001, and row 3
        // opens project 1002.
        assertEquals(1001, started(page, DETAIL).getLongExtra("_ID", 0));
        rows(page).getChildAt(3).performClick();
        assertEquals(1002, started(page, DETAIL).getLongExtra("_ID", 0));

        // Logged in, a tap on the top banner runs its action.
        pager(page).getChildAt(0).performClick();
        assertEquals("https://m.example.com/top1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("_DATA"));
    }

    @Test
    public void refreshShowsSeedChangesAndLoginReloadsThePage() {
        Activity page = page();
        // Drops the first notice, replaces the first project id with 1007 at the end, and drops
        // the second icon. After the refresh the page should show 4 rows, 1 icon, and a ticker
        // starting from what was the second notice.
        server.home.seed.getAsJsonArray("notices").remove(0);
        server.home.seed.getAsJsonArray("projectIds").remove(0);
        server.home.seed.getAsJsonArray("projectIds").add(1007);
        server.home.seed.getAsJsonArray("icons").remove(1);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        // Each section answers on its own request.
        waitUntil(() -> rows(page).getChildCount() == 4 && ((ViewGroup) page.findViewById(R.id.icon)).getChildCount() == 1
                && "新手专享标今日十点开售".equals(notice(page)));
        assertEquals("七日盈;稳盈60天;稳盈90天;稳盈30天;", titles(page));
        // The appended project 1007 sits at row 3 with stamp type -2.
        assertEquals(-2, ((MainPageAdapter) rows(page).getAdapter()).getItemTagType(3));

        // A login broadcast reloads the user and the page in its logged-in form.
        logIn("13800000001");
        // The user is saved before the broadcast, so the reload sees a logged-in session. It
        // switches to the compact form and sets the "IS_HAVE_RE_BUY_SEVEN_PROJECT_TIP" preference.
        page.sendBroadcast(new Intent("cn.stlc.app.login.success"));
        waitUntil(() -> page.findViewById(R.id.topTitle).getVisibility() == View.VISIBLE
                && PrefsStore.getInstance().getBoolean("IS_HAVE_RE_BUY_SEVEN_PROJECT_TIP", false)
                && page.findViewById(R.id.icon).findViewById(R.id.text) != null
                && "立即投资".equals(text(page.findViewById(android.R.id.content), R.id.stepBtn)));
    }

    @Test
    public void aNewViewListensForLoginsInPlaceOfTheOldOne() {
        FragmentActivity page = (FragmentActivity) open(new Intent(RuntimeEnvironment.getApplication(), NewRecommendFragment.class)).get();
        // The fragment is taken from the content container; the shared check is given the logout
        // action as well.
        assertReceiverFollowsTheView(page.getSupportFragmentManager().findFragmentById(android.R.id.content), "com.dinglc.app.logout");
    }

    @Test
    public void anEmptyStepTextShowsItsFallback() {
        // An empty novice interest text makes the second step line fall back to its built-in
        // two-line text.
        server.home.seed.getAsJsonObject("newStep").addProperty("noviceProjectInterestTextInfo", "");
        assertEquals("新人专享\n超高年化收益", text(page().findViewById(android.R.id.content), R.id.tv1Step2));
    }

    @Test
    public void redEnvelopeShowsOnceOnTheFirstLoggedOutVisit() {
        logIn("13800000001");
        // A logged-in visit shows no envelope. Saving a null user logs out, so the next visit is
        // the first logged-out one. That visit shows the envelope and clears
        // "IS_FIRST_TO_MAIN_RECOMMEND", so later visits show none.
        assertNull(envelope(page()));
        UserSession.saveUser(null);
        FragmentActivity first = (FragmentActivity) page();
        assertNotNull(envelope(first));
        assertFalse(PrefsStore.getInstance().getBoolean("IS_FIRST_TO_MAIN_RECOMMEND", true));
        // Tapping the envelope opens the novice login screen and dismisses the dialog.
        envelope(first).getView().findViewById(R.id.red_envelope).performClick();
        assertTrue(started(first, LoginFragment.class.getName()).getBooleanExtra("isNovice", false));
        assertNull(envelope(first));
        assertNull(envelope(page()));
    }

    @Test
    public void leavingAScreenBeforeItsAnswersLandCrashesNothing() throws Exception {
        // Destroyed without finishing, as when the screen turns: the answers find the home, the
        // financing list and a project's detail gone.
        for (Class<?> screen : new Class<?>[]{NewRecommendFragment.class, NewProjectListFragment.class, NewProjectDetailFragment.class}) {
            // Answers are held until the latch is counted down, so each screen is paused, stopped
            // and destroyed before any response arrives. The same intent serves all three screens;
            // "_ID" picks the project for the detail screen.
            CountDownLatch answers = holdRequests();
            open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("_ID", 1001L)).pause().stop().destroy();
            answers.countDown();
            awaitAnswers();
        }
    }

    private static Fragment envelope(Activity page) {
        // Idling the main looper lets pending fragment transactions commit before the dialog is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("RedEnvelopeDialog");
    }
}
