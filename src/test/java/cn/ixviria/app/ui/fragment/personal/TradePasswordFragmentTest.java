/*
 * Drives the trade password screen with the user logged in before every test, and selects its
 * behaviour with _TYPE values 1 to 4. The screen chains copies of itself, each started for a
 * result: an entry starts a confirm copy, and in type 2 a correct old password starts a fresh
 * entry. Under Robolectric, results do not travel back on their own. The tests build each next
 * screen from the pending intent and hand each result back with returnResult, innermost screen
 * first. Outcomes are checked in three places: the toast, the screen's result, and the password
 * the test server holds for the phone.
 */
package cn.ixviria.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanzslc.app.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.ixviria.app.AppTest;
import cn.ixviria.app.BaseFragment;
import cn.ixviria.app.ContainerActivity;
import unnamed.ApiCallback;
import unnamed.DataApi;

public class TradePasswordFragmentTest extends AppTest {
    private static final String PHONE = "13800000001";

    @Before
    public void logInUser() {
        logIn(PHONE);
    }

    private static Activity screen(int type) {
        // The intent names the fragment class and carries _TYPE. open is inherited from AppTest.
        return open(new Intent(RuntimeEnvironment.getApplication(), TradePasswordFragment.class).putExtra("_TYPE", type)).get();
    }

    /**
     * Sets the whole input at once. In these tests, six digits is what moves a screen on.
     */
    private static void type(Activity screen, String digits) {
        ((TextView) screen.findViewById(R.id.trade_password_content)).setText(digits);
    }

    private static TextView text(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The screen that this one started for a result. */
    private static Activity next(Activity from) {
        // Peeking leaves the start pending, so returnResult can later take the same intent with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        return Robolectric.buildActivity(ContainerActivity.class, started.intent).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity finished) {
        // A result is only meaningful once the finished screen is finishing, so this guards
        // against handing back an unset result.
        assertTrue(finished.isFinishing());
        // Consumes the pending start, so each returnResult pairs with one earlier next call on the
        // same screen.
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private void setPasswordOnServer(String password) {
        boolean[] done = {false};
        // Sets the password on the server directly, so types 2 to 4 start from a known value. Only
        // onSuccess ends the wait.
        DataApi.setTradePassword(new ApiCallback<>(RuntimeEnvironment.getApplication()), password,
                new ApiCallback.ApiResultListener<cn.ixviria.app.bean.UserBean>() {
                    @Override
                    public void onSuccess(cn.ixviria.app.bean.UserBean result) {
                        done[0] = true;
                    }
                });
        waitUntil(() -> done[0]);
    }

    @Test
    public void setAsksForAConfirmCopyAndSetsThePassword() {
        Activity first = screen(1);
        type(first, "123456");
        Activity confirm = next(first);
        assertEquals("请再次输入支付密码", text(confirm, R.id.trade_password_title).getText().toString());

        // A different confirmation sends the first screen back to its help line, cleared.
        type(confirm, "654321");
        returnResult(first, confirm);
        assertEquals(View.VISIBLE, text(first, R.id.trade_password_help).getVisibility());
        // The first screen's input is cleared, ready for the retry below.
        assertEquals("", text(first, R.id.trade_password_content).getText().toString());

        type(first, "123456");
        confirm = next(first);
        type(confirm, "123456");
        assertTrue(text(confirm, R.id.trade_password_ok).isEnabled());
        text(confirm, R.id.trade_password_ok).performClick();
        Activity finalConfirm = confirm;
        waitUntil(finalConfirm::isFinishing);
        // The confirm screen finishes only after the server accepted the password, hence the wait
        // before the toast check.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", server.accounts.tradePasswordOf(PHONE));
        returnResult(first, confirm);
        assertTrue(first.isFinishing());
        assertEquals(BaseFragment.RESULT_OK, shadowOf(first).getResultCode());
        // The first screen reports RESULT_OK with modify set to true once its confirm copy's
        // result arrives.
        assertTrue(shadowOf(first).getResultIntent().getBooleanExtra("modify", false));
    }

    @Test
    public void changeChecksTheOldPasswordThenSetsTheNewOne() {
        setPasswordOnServer("123456");
        Activity old = screen(2);
        type(old, "000000");
        // The old password is checked by the server, so the error is waited for. The input is
        // cleared as well.
        waitUntil(() -> "原密码输入错误".equals(text(old, R.id.trade_password_help).getText().toString()));
        assertEquals("", text(old, R.id.trade_password_content).getText().toString());

        type(old, "123456");
        // After a correct old password, the next screen starts only after the server replies.
        waitUntil(() -> shadowOf(old).peekNextStartedActivityForResult() != null);
        Activity fresh = next(old);
        type(fresh, "111111");
        Activity confirm = next(fresh);
        type(confirm, "111111");
        text(confirm, R.id.trade_password_ok).performClick();
        waitUntil(confirm::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("111111", server.accounts.tradePasswordOf(PHONE));
        // The three screens unwind innermost first: confirm to fresh, then fresh to old.
        returnResult(fresh, confirm);
        returnResult(old, fresh);
        assertTrue(old.isFinishing());
        assertEquals(BaseFragment.RESULT_OK, shadowOf(old).getResultCode());
    }

    @Test
    public void closeRemovesThePassword() {
        setPasswordOnServer("123456");
        Activity close = screen(3);
        type(close, "123456");
        // Closing needs only the single entry, with no confirm copy.
        waitUntil(close::isFinishing);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.accounts.tradePasswordOf(PHONE));
    }

    @Test
    public void verifyReportsWhetherThePasswordWasRight() {
        setPasswordOnServer("123456");
        Activity verify = screen(4);
        type(verify, "999999");
        waitUntil(() -> "支付密码输入错误，请重新输入".equals(text(verify, R.id.trade_password_help).getText().toString()));

        type(verify, "123456");
        waitUntil(verify::isFinishing);
        // _DATA is true when the password was right.
        assertTrue(shadowOf(verify).getResultIntent().getBooleanExtra("_DATA", false));

        // Closed by back, the screen still reports, with false.
        Activity back = screen(4);
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(BaseFragment.RESULT_OK, shadowOf(back).getResultCode());
        // The default of true shows that false was actually written into the result.
        assertFalse(shadowOf(back).getResultIntent().getBooleanExtra("_DATA", true));
    }
}
