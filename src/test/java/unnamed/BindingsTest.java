/*
 * Robolectric tests for the app's generated data-binding classes. Each test inflates a layout's
 * binding with an inflater from a set-up Activity, fills it with hand-built beans and reads back
 * what the screen shows. texts flushes pending bindings and walks the view tree through collect,
 * gathering the text of every TextView that is visible along its whole path from the root.
 * assertShows compares those texts with the expected ones as sorted lists, ignoring empty ones.
 * Clicks are checked by passing List::add as the listener and calling performClick, and the
 * progress animation is checked by idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import cn.ixviria.app.bean.AppConfigBean;
import cn.ixviria.app.bean.InvestListBean;
import cn.ixviria.app.bean.PersonMessage;
import cn.ixviria.app.bean.TicketDetailBean;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.bean.WalletBean;

import com.lanzslc.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * Calendar months count from 0, so month 2 is March: local time 2024-03-15 09:30, which is
     * what the formatted dates below expect.
     */
    private static final long TIME = new GregorianCalendar(2024, 2, 15, 9, 30).getTimeInMillis();
    private final LayoutInflater inflater = LayoutInflater.from(Robolectric.setupActivity(Activity.class));

    @Test
    public void itemBindingsShowTheirBeansAndANullBeanClearsThem() {
        // The three bindings are built in three ways (DataBindingUtil.inflate, the generated
        // inflate and bind on an inflated view), so all three paths are exercised.
        WalletItemBinding wallet = DataBindingUtil.inflate(inflater, R.layout.fragment_wallet_item, null, false);
        WalletBean walletBean = new WalletBean();
        walletBean.title = "充值";
        walletBean.value = 1000;
        walletBean.time = TIME;
        walletBean.status = WalletBean.STATUS_FAILED;
        wallet.setWallet(walletBean);
        // A value of 1000 is expected as "+1,000.00": signed, grouped and with two decimals.
        assertShows(wallet, "充值", "2024-03-15 09:30", "+1,000.00", "失败");

        FragmentIncomeItemBinding income = FragmentIncomeItemBinding.inflate(inflater);
        InvestListBean invest = new InvestListBean();
        invest.projectTitle = "月月盈";
        invest.statusDesc = "已回款";
        invest.fundInterest = 12.5;
        invest.projectEndTime = TIME;
        income.setInvestListBean(invest);
        // A fundInterest of 12.5 is expected as "12.50", and the end time as a date with no clock
        // time.
        assertShows(income, "月月盈", "12.50", "2024-03-15", "已回款");

        FragmentMineTicketItemBinding ticket = FragmentMineTicketItemBinding.bind(
                inflater.inflate(R.layout.fragment_mine_ticket_item, null));
        ticket.setTicket(cashTicket());
        // The end time is seven days after TIME, so it shows as 2024.03.22. The null tag is
        // expected to give the all-projects text, and the limits 1000 and 30 appear inside their
        // sentences.
        assertShows(ticket, "元", "红包", "新手红包", "单笔投资满1000元可用", "限30天及以上项目", "全部项目可用",
                "2024.03.15", "2024.03.22");

        for (ViewDataBinding binding : Arrays.asList(wallet, income, ticket)) {
            // Sets each binding's variable to null through a fixed id per binding. assertShows
            // with no texts then requires every visible text view to be empty.
            binding.setVariable(binding == wallet ? 21 : binding == income ? 5 : 17, null);
            assertShows(binding);
        }
    }

    @Test
    public void ticketHeaderShowsTheRateOfARateTicketAndTheWholeAmountOfACashTicket() {
        TicketDetailsHeaderBinding header = TicketDetailsHeaderBinding.inflate(inflater);
        TicketDetailBean rateTicket = cashTicket();
        rateTicket.type = TicketDetailBean.TYPE_RATE;
        rateTicket.rate = 1.5;
        rateTicket.amountLowerLimit = 0;
        rateTicket.productTime = 0;
        rateTicket.tag = "月月盈";
        header.setTicket(rateTicket);
        // Unlike the cash ticket, this ticket has zero limits, which are expected as the
        // no-threshold and no-term texts, and its tag is expected inside the usable-for text.
        assertShows(header, "1.5", "%", "加息券", "新手红包", "无门槛", "不限项目期限", "月月盈可用", "2024.03.15", "2024.03.22");

        header.setTicket(cashTicket());
        // Only contains is checked: 88.8 must show its whole part "88" in a view of its own.
        assertTrue(texts(header).contains("88"));
        header.setTicket(null);
        assertShows(header, "0");
    }

    @Test
    public void messageRowShowsItsStatusAndHidesTheTimeOfAPersonalMessage() {
        SystemMessageItemBinding row = SystemMessageItemBinding.inflate(inflater, null, false);
        PersonMessage message = new PersonMessage();
        message.title = "系统公告";
        message.desc = "<p>今日<b>上线</b></p>";
        message.time = TIME;
        row.setMessage(message);
        // The HTML in desc is expected without its tags, and the time is shown for a message that
        // is not personal.
        assertShows(row, "系统公告", "2024-03-15 09:30", "今日上线");
        assertEquals(R.drawable.message_unread, shadowOf(row.statusImage.getDrawable()).getCreatedFromResId());

        message.read = true;
        message.ispersonMessage = true;
        // The same bean is changed and set again. texts flushes the pending bindings, so the new
        // read and personal flags take effect before the check.
        row.setMessage(message);
        assertShows(row, "系统公告", "今日上线");
        assertEquals(R.drawable.message_read, shadowOf(row.statusImage.getDrawable()).getCreatedFromResId());

        row.setMessage(null);
        assertShows(row);
        assertNull(row.statusImage.getDrawable());
    }

    @Test
    public void mineBindingShowsConfigAndUserThroughItsHeaderPassesClicksAndTakesTheHeadersLoginState() {
        FragmentMineBinding mine = FragmentMineBinding.inflate(inflater);
        List<View> clicked = new ArrayList<>();
        // The method reference collects each view that the binding's click listener receives.
        mine.setClickListener(clicked::add);
        AppConfigBean config = new AppConfigBean();
        config.accountMonitor = "资金由银行存管";
        config.investButtonText = "立即投资";
        mine.setAppConfig(config);
        mine.setLoginState(true);
        mine.setUserBean(user());
        mine.setSecondUserBean(user());
        assertShows(mine, "资金由银行存管", "立即投资", "138****0001", "12,500.50", "36.20", "820.75",
                "登录/注册", "帮助中心", "设置交易密码");

        mine.setAppConfig(null);
        mine.setLoginState(false);
        // A null config still leaves a bank-custody text. With login state false, the user's
        // figures are no longer among the visible texts.
        assertShows(mine, "银行存管", "登录/注册", "帮助中心", "设置交易密码");

        View settings = mine.getRoot().findViewById(R.id.mine_settings);
        settings.performClick();
        assertEquals(Arrays.asList(settings), clicked);

        // The nested header is the root's first child. Setting its login state must show up in the
        // outer binding's getLoginState.
        NewMineBinding header = DataBindingUtil.getBinding(((ViewGroup) mine.getRoot()).getChildAt(0));
        header.setLoginState(true);
        assertTrue(mine.getLoginState());
    }

    @Test
    public void newMineScreenShowsTheUserAndPassesRowClicks() {
        FragmentMineNewBinding mineNew = FragmentMineNewBinding.inflate(inflater);
        List<View> clicked = new ArrayList<>();
        mineNew.setListener(clicked::add);
        mineNew.setUser(user());
        List<String> shown = texts(mineNew);
        // containsAll is used because the screen shows more texts than these. A couponNum of 3 is
        // expected as "3张".
        assertTrue(shown.containsAll(Arrays.asList("138****0001", "12,500.50", "36.20", "820.75", "3张")));
        mineNew.footerRow.performClick();
        assertEquals(Arrays.asList(mineNew.footerRow), clicked);
    }

    @Test
    public void projectProgressGrowsToItsPercentUnlessSetWithoutAnimation() {
        TicketDetailsItemBinding item = TicketDetailsItemBinding.inflate(inflater);
        // Without animation, 40.5 is expected to land at once as the whole number 40.
        item.increaseProgressBar.setProgressWithOutAnim(40.5);
        assertEquals(40, item.increaseProgressBar.getProgress());
        item.increaseProgressBar.setProgress(80.0);
        // With animation the bar starts below 80, and it only reaches 80 after the main looper has
        // run two seconds of posted steps.
        assertTrue(item.increaseProgressBar.getProgress() < 80);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(80, item.increaseProgressBar.getProgress());
    }

    private static UserBean user() {
        UserBean user = new UserBean();
        user.mobile = "13800000001";
        user.walletTotle = 12500.5;
        user.currentInterest = 36.2;
        user.allInterest = 820.75;
        user.couponNum = 3;
        return user;
    }

    private static TicketDetailBean cashTicket() {
        TicketDetailBean ticket = new TicketDetailBean();
        ticket.type = 2;
        ticket.title = "新手红包";
        ticket.amount = 88.8;
        ticket.startTime = TIME;
        // Seven days in milliseconds, 604,800,000. The long literal makes the multiplication run
        // in long.
        ticket.endTime = TIME + 7 * 24 * 3600 * 1000L;
        ticket.productTime = 30;
        ticket.amountLowerLimit = 1000;
        return ticket;
    }

    /** The texts of the binding's visible text views are the given ones (in any order). */
    private static void assertShows(ViewDataBinding binding, String... expected) {
        List<String> shown = texts(binding);
        // Dropping empty texts lets a cleared binding pass with no expected texts, even though its
        // text views are still visible.
        shown.removeIf(String::isEmpty);
        List<String> wanted = new ArrayList<>(Arrays.asList(expected));
        // Sorting both lists ignores order, but duplicates still count.
        shown.sort(null);
        wanted.sort(null);
        assertEquals(wanted, shown);
    }

    private static List<String> texts(ViewDataBinding binding) {
        // Binding setters are applied later unless flushed, so without this the texts read could
        // still be the old ones.
        binding.executePendingBindings();
        List<String> texts = new ArrayList<>();
        collect(binding.getRoot(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Returning here skips the whole subtree, so text inside a hidden container is never
        // counted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons count as text. A TextView is not a ViewGroup, so the
        // branches never overlap.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
