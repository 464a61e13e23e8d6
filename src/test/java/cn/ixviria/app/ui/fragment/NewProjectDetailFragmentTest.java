/*
 * Exercises the project detail screen against the test server. Projects are opened the way the
 * lists open them, through ActionNavigator, and the intent that starts is built into a live
 * ContainerActivity. Server state is changed behind the screen with DataApi.invest and login, then
 * read back on screen or through server.accounts, so several tests depend on the order of opening,
 * logging in, investing and reopening. Countdowns are driven by idling the main looper for set
 * durations, and dialogs are reached through ShadowDialog.getLatestDialog.
 */
package cn.ixviria.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanzslc.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.ixviria.app.AppTest;
import cn.ixviria.app.ContainerActivity;
import cn.ixviria.app.bean.ProjectBean;
import cn.ixviria.app.ui.MainActivity;
import cn.ixviria.app.ui.fragment.base.WebPowerfulFragment;
import cn.ixviria.app.ui.fragment.personal.LoginFragment;
import cn.ixviria.app.ui.fragment.personal.VerifyCodeActivity;
import unnamed.ActionNavigator;
import unnamed.ApiCallback;
import unnamed.DataApi;

public class NewProjectDetailFragmentTest extends AppTest {
    /**
     * Used both to start navigation and to read the intents it started from the application's
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the project as the lists do and waits for its figures. */
    private Activity openProject(long id) {
        ActionNavigator.openProject(app, id);
        // ActionNavigator starts from the application context, so the intent is taken from the
        // application's shadow, not from an activity.
        Activity screen = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The rate field stays empty until the project has loaded, and every figure check in the
        // tests relies on this wait.
        waitUntil(() -> text(screen, R.id.project_detail_rate).length() > 0);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Sends a down at (200, 200), one move and an up at (200 + dx, 200 + dy), at times 0, 10 and
     * 20 ms. For example, dx = -150 is a 150 px swipe to the left, delivered as a single move
     * step.
     */
    private static void drag(View view, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }

    private static String startedFragment(Intent intent) {
        return intent.getStringExtra(ContainerActivity.EXTRA_FRAGMENT);
    }

    /**
     * Invests directly through DataApi, outside the UI. The one-element array lets the anonymous
     * listener set a flag the lambda can read. Only onSuccess is overridden, so only a successful
     * response ends the wait.
     */
    private void invest(long id, double amount) {
        boolean[] done = {false};
        DataApi.invest(new ApiCallback<>(app), id, amount, new ApiCallback.ApiResultListener<ProjectBean>() {
            @Override
            public void onSuccess(ProjectBean result) {
                done[0] = true;
            }
        });
        waitUntil(() -> done[0]);
    }

    @Test
    public void showsTheProjectAndItsTabs() {
        Activity screen = openProject(1001);
        assertEquals("新手专享30天", text(screen, R.id.actionbar_title));
        assertEquals("10.00", text(screen, R.id.project_detail_rate));
        assertEquals("30天", text(screen, R.id.project_detail_reduce_day));
        assertEquals("融资金额 1,000,000元", text(screen, R.id.project_detail_amount));
        assertEquals("剩余总额 400,000元", text(screen, R.id.project_detail_leave));
        // 400,000 left of 1,000,000 means 600,000 sold, which is 60%.
        assertEquals("60%", text(screen, R.id.project_detail_percent));
        assertEquals("立即购买", text(screen, R.id.project_detail_right_now));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_notify).getVisibility());
        assertEquals("更多(36)条", text(screen, R.id.tv_more));
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.flowlayout)).getChildCount());
        // The safety-level image is loaded after the figures, so it is waited for rather than
        // asserted at once.
        waitUntil(() -> ((ImageView) screen.findViewById(R.id.iv_safe_level)).getDrawable() != null);

        // The indicator flips to the second page, where a sideways drag moves one tab, clamped.
        screen.findViewById(R.id.ll_bottom_indicator).performClick();
        assertEquals("向下滑动查看更多", text(screen, R.id.tv_bottom_hint));
        TabLayout tabs = screen.findViewById(R.id.taber);
        assertEquals("已购人数(2人)", tabs.getTabAt(2).getText().toString());
        View pages = screen.findViewById(R.id.auto_drag_layout);
        // Three leftward drags end on index 2, the tab with the buyer count, rather than running
        // past it.
        for (int i = 0; i < 3; i++) {
            drag(pages, -150, 0);
        }
        assertEquals(2, tabs.getSelectedTabPosition());
        ListView records = screen.findViewById(R.id.buy_record_list);
        // The buy records load after their tab is selected, so the test waits for the two rows.
        // The first row starts with the masked phone and the amount.
        waitUntil(() -> records.getAdapter().getCount() == 2);
        assertTrue(records.getAdapter().getItem(0).toString().startsWith("139****5678  50,000.00元"));
        // A rightward drag steps back one tab, from 2 to 1.
        drag(pages, 150, 0);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void finishedProjectsShowTheirEnd() {
        Activity repaid = openProject(1007);
        assertEquals("已还款", text(repaid, R.id.project_detail_right_now));
        assertFalse(repaid.findViewById(R.id.project_detail_right_now).isEnabled());
        assertEquals(View.VISIBLE, repaid.findViewById(R.id.project_detail_finished).getVisibility());
        // A repaid project shows a full progress bar next to the disabled, repaid button.
        assertEquals(100, ((ProgressBar) repaid.findViewById(R.id.project_detail_process)).getProgress());
        // Project 1006 shows the sold-out label.
        assertEquals("已售罄", text(openProject(1006), R.id.project_detail_right_now));
    }

    @Test
    public void countsDownToTheSaleThenSells() {
        Activity screen = openProject(1004);
        String countdown = text(screen, R.id.project_detail_right_now);
        // The pattern leaves the last seconds digit open because a few seconds can pass between
        // the screen's start and this read.
        assertTrue(countdown, countdown.matches("01:59:5\\d后开售"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_start_sale).getVisibility());

        // Advancing the main looper by two hours runs the countdown's scheduled work past zero.
        // The button then turns to buying and the sale-reminder label hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertEquals("立即购买", text(screen, R.id.project_detail_right_now));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_start_sale).getVisibility());
        screen.findViewById(R.id.project_detail_right_now).performClick();
        // The user is still logged out, so buying leads to the login.
        assertEquals(LoginFragment.class.getName(), startedFragment(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void pullingThePageReloadsIt() {
        Activity screen = openProject(1003);
        // Logging in and investing 25,000 after the screen is open changes the server's figures
        // behind it, so only a reload can show the new remaining amount.
        logIn("13800000001");
        invest(1003, 25000);
        View refresh = screen.findViewById(R.id.base_refresh_layout);
        // A 200 px downward drag on the refresh layout is the pull.
        drag(refresh, 0, 200);
        waitUntil(() -> text(screen, R.id.project_detail_leave).equals("剩余总额 100,000元"));
        // The reload is also expected to record a statistics event with type 6 and action 3.
        waitUntil(() -> server.accounts.statistics.stream().anyMatch(e -> "6".equals(e.get("type")) && "3".equals(e.get("action"))));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_seven_days_project_tips).getVisibility());

        // On the second page pulling does not refresh.
        screen.findViewById(R.id.ll_bottom_indicator).performClick();
        // A second 25,000 would lower the remaining amount again if a reload ran. Still seeing
        // 100,000 after a second of idling shows the pull was ignored on this page.
        invest(1003, 25000);
        drag(refresh, 0, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("剩余总额 100,000元", text(screen, R.id.project_detail_leave));
    }

    @Test
    public void buyingWithoutLoginOpensTheLogin() {
        Activity screen = openProject(1001);
        screen.findViewById(R.id.project_detail_right_now).performClick();
        assertEquals(LoginFragment.class.getName(), startedFragment(shadowOf(screen).getNextStartedActivity()));
        // The click also records a statistics event carrying the project id, 1001, as its value.
        waitUntil(() -> server.accounts.statistics.stream().anyMatch(e -> "11".equals(e.get("type")) && "1001".equals(e.get("value"))));
    }

    @Test
    public void aNewUserIsSentToTheEvaluationFromTheSettings() {
        // The app starts, loading its settings, and a new phone registers from the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button text comes from the loaded settings, so waiting on it orders the loading
        // before the registration.
        waitUntil(() -> text(main, R.id.stepBtn).equals("注册领888元红包"));
        main.findViewById(R.id.stepBtn).performClick();
        Activity login = Robolectric.buildActivity(ContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText("13900000005");
        login.findViewById(R.id.login_next).performClick();
        Activity code = Robolectric.buildActivity(VerifyCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("领取888元新手红包", text(code, R.id.login_login));
        // The code is read from the test server's record of what was sent to this phone.
        waitUntil(() -> server.accounts.codeSentTo("13900000005") != null);
        ((TextView) code.findViewById(R.id.login_account)).setText(server.accounts.codeSentTo("13900000005"));
        code.findViewById(R.id.login_login).performClick();
        waitUntil(code::isFinishing);
        // Drains the intent started after registering so that openProject below takes its own
        // intent from the queue, not this one.
        shadowOf(app).getNextStartedActivity();

        Activity screen = openProject(1001);
        screen.findViewById(R.id.project_detail_right_now).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A user not yet evaluated gets a reminder whose hint line differs from the one shown to
        // the evaluated user in a later test.
        assertEquals("(测评仅需2分钟)", text(dialog, R.id.tv_bottom_hint));
        dialog.findViewById(R.id.reminder_button).performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebPowerfulFragment.class.getName(), startedFragment(web));
        assertEquals("https://mobile-app.finance.example/Protocol/riskTest.html", web.getStringExtra("_DATA"));
        // Opening the evaluation page also dismisses the reminder.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNoviceProjectIsBoughtOnce() {
        logIn("13900000006");
        Activity before = openProject(1008);
        assertEquals("立即购买", text(before, R.id.project_detail_right_now));
        // The investment goes to project 1001, yet project 1008 then shows the already-invested
        // label. Having bought one novice project is enough.
        invest(1001, 1000);
        Activity after = openProject(1008);
        assertEquals("您已投资过新手标", text(after, R.id.project_detail_right_now));
        after.findViewById(R.id.project_detail_right_now).performClick();
        assertEquals("https://mobile-app.finance.example/activity/novice.html", shadowOf(app).getNextStartedActivity().getStringExtra("_DATA"));
    }

    @Test
    public void anEvaluatedUserInvestsAndTheProjectReloads() {
        logIn("13800000002");
        Activity screen = openProject(1001);
        screen.findViewById(R.id.project_detail_right_now).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This user's reminder names the risk type and asks for caution instead of offering the
        // evaluation.
        assertTrue(text(dialog, R.id.reminder_message).contains("您属于稳健型投资人"));
        assertEquals("(市场有风险，投资需谨慎)", text(dialog, R.id.tv_bottom_hint));
        dialog.findViewById(R.id.reminder_button).performClick();

        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The invest screen is started for a result with request code 2, which is why the result
        // is handed back below.
        assertEquals(2, started.requestCode);
        assertEquals(InvestFragment.class.getName(), startedFragment(started.intent));
        Activity invest = Robolectric.buildActivity(ContainerActivity.class, started.intent).setup().get();
        ((TextView) invest.findViewById(R.id.invest_amount)).setText("1000");
        invest.findViewById(R.id.invest_confirm).performClick();
        waitUntil(invest::isFinishing);
        // Robolectric does not pass results between activities by itself. The invest screen's
        // result code and intent are delivered to the detail screen by hand, and that result
        // triggers its reload.
        shadowOf(screen).receiveResult(started.intent, shadowOf(invest).getResultCode(), shadowOf(invest).getResultIntent());
        // 400,000 - 1,000 = 399,000.
        waitUntil(() -> text(screen, R.id.project_detail_leave).equals("剩余总额 399,000元"));
    }

    @Test
    public void theCalculatorGivesTheEarnings() {
        Activity screen = openProject(1001);
        screen.findViewById(R.id.project_detail_calc1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.calc_amount)).setText("10000");
        // This matches 10000 × 10.00% × 30 / 365 = 82.19, for the project's rate and 30 days.
        assertEquals("82.19元", text(dialog, R.id.calc_income));
        ((TextView) dialog.findViewById(R.id.calc_amount)).setText(".");
        // A lone dot is not a number, and the income shows 0.00 rather than failing.
        assertEquals("0.00元", text(dialog, R.id.calc_income));
    }

    @Test
    public void aSubscribedSaleStaysSubscribed() {
        Activity screen = openProject(1004);
        screen.findViewById(R.id.tv_start_sale).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the confirm click posted before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已订阅", text(screen, R.id.tv_start_sale));

        Activity again = openProject(1004);
        // A freshly opened screen for the same project loads the subscribed state, so the
        // subscription outlives the screen that made it.
        waitUntil(() -> text(again, R.id.tv_start_sale).equals("已订阅"));
        // Project 1005 is not affected by 1004's subscription.
        assertEquals("开售提醒", text(openProject(1005), R.id.tv_start_sale));
    }
}
