/*
 * Feeds result codes into PayCallBack.onBack and records the effects of each. A PayStatusCallback
 * stub logs every callback as a short string in calls. The test server collects the statistics and
 * pay reports that get sent. Tests assert onBack's return per code: false for 0000, for 1006 and
 * for the fourth 2004, and true for the first three 2004s, 2008, 9999 and 1005. For 9999 and 1005
 * the prompt dialog's buttons decide which callbacks follow.
 */
package cn.ixviria.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.ixviria.app.AppTest;
import unnamed.PayStatusCallback;

public class StonePayUtilsTest extends AppTest {
    private final List<String> calls = new ArrayList<>();
    /**
     * Each method appends a tag, plus its argument where there is one, so the order of callbacks
     * can be compared as a list.
     */
    private final PayStatusCallback status = new PayStatusCallback() {
        public void onAutoRetry() { calls.add("autoRetry"); }
        public void onNewOrder(JSONObject order) { calls.add("newOrder " + order.optString("no")); }
        public void onManualRetry() { calls.add("manualRetry"); }
        public void setState(int state) { calls.add("state " + state); }
        public void setBankRequestId(String id) { calls.add("bank " + id); }
        public void onPaySuccess(JSONObject result) { calls.add("success"); }
    };

    private int reports(String resultCode) {
        // Counts the pay reports whose "resultCode" equals the given code.
        return (int) server.accounts.payReports.stream().filter(r -> resultCode.equals(r.get("resultCode"))).count();
    }

    @Test
    public void eachResultCodeIsHandledAsCoded() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The arguments are the activity, recharge number "R1", an empty bank request id and the
        // recording callback.
        StonePayUtils.PayCallBack pay = new StonePayUtils.PayCallBack(activity, "R1", "", status);

        // Success sends one statistics event with action "9" and no pay report.
        assertFalse(pay.onBack("0000", "ok", null));
        waitUntil(() -> server.accounts.statistics.size() == 1);
        assertEquals("9", server.accounts.statistics.get(0).get("action"));
        assertEquals(0, server.accounts.payReports.size());

        // 1006 resets to state 0; an empty bank request id goes on as null.
        assertFalse(pay.onBack("1006", "cancel", null));
        assertEquals(List.of("state 0", "bank null"), calls);
        waitUntil(() -> reports("1006") == 1);
        assertEquals("R1", server.accounts.payReports.get(0).get("rechargeNo"));

        // 2004 retries by itself three times, then is reported once more and returns false.
        calls.clear();
        for (int i = 0; i < 3; i++) {
            assertTrue(pay.onBack("2004", "busy", null));
        }
        assertFalse(pay.onBack("2004", "busy", null));
        assertEquals(List.of("autoRetry", "autoRetry", "autoRetry"), calls);
        // Four calls with 2004 plus the extra report after the retries give 5 reports.
        waitUntil(() -> reports("2004") == 5);

        calls.clear();
        // A new order's JSON object reaches onNewOrder, whose log entry reads its "no" field.
        assertTrue(pay.onBack("2008", "new order", new JSONObject("{\"no\":\"R2\"}")));
        pay.onPaySuccess(new JSONObject());
        assertEquals(List.of("newOrder R2", "success"), calls);
    }

    @Test
    public void anUnstableNetworkAsksTheUserToRetry() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // This time the bank request id is "B9" and it is passed through as it is.
        StonePayUtils.PayCallBack pay = new StonePayUtils.PayCallBack(activity, "R1", "B9", status);
        assertTrue(pay.onBack("9999", "timeout", null));
        // Idling the main looper lets the prompt dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("亲，网络不稳定，请再试一次吧", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button sets state 2, passes the bank id, asks for a manual retry and closes
        // the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("state 2", "bank B9", "manualRetry"), calls);
        assertFalse(dialog.isShowing());

        calls.clear();
        assertTrue(pay.onBack("1005", "timeout", null));
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // For 1005 the negative button only resets the state to 0 and passes the bank id; no retry
        // follows.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(List.of("state 0", "bank B9"), calls);
        assertFalse(dialog.isShowing());
    }
}
