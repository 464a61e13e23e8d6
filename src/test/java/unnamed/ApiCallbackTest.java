/*
 * Sends three verify-code requests through one ApiCallback and checks which listener method each
 * answer reaches and what toast follows. The first request gets a success, the malformed number
 * gets a server error code, and the last goes to the stopped server. The listener records every
 * call in calls, and each step waits for one more entry before it asserts, because answers arrive
 * asynchronously.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.ixviria.app.AppTest;

public class ApiCallbackTest extends AppTest {
    /**
     * Filled only by the listener callbacks. The waits below count its entries, so the checks
     * index it in call order from empty.
     */
    private final List<String> calls = new ArrayList<>();

    private ApiCallback.ApiResultListener<String> listener() {
        return new ApiCallback.ApiResultListener<String>() {
            @Override
            public void onSuccess(String result) {
                calls.add("success " + result);
            }

            @Override
            public void onError(int code, String errorMsg) {
                calls.add("error " + code);
                // Calls on to the base listener so its default handling still runs, and the toast
                // assertions below depend on that.
                super.onError(code, errorMsg);
            }

            @Override
            public void onFailure(int statusCode, String reasonPhrase) {
                calls.add("failure " + statusCode);
                super.onFailure(statusCode, reasonPhrase);
            }
        };
    }

    @Test
    public void resultsAreDispatchedByTheirCode() {
        ApiCallback<String> callback = new ApiCallback<>(RuntimeEnvironment.getApplication());
        DataApi.sendVerifyCode(callback, "13800000002", listener());
        // Waits for exactly one more recorded call, so a late or duplicate callback would show up
        // as a wrong size or entry at the next step.
        waitUntil(() -> calls.size() == 1);
        assertEquals("success 验证码已发送", calls.get(0));

        // A server error code reaches onError, and the base shows the server's message.
        DataApi.sendVerifyCode(callback, "12", listener());
        waitUntil(() -> calls.size() == 2);
        assertEquals("error 10002", calls.get(1));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        // No server: onFailure with no status, then the default error toast.
        server.stop();
        DataApi.sendVerifyCode(callback, "13800000002", listener());
        waitUntil(() -> calls.size() == 3);
        assertEquals("failure 0", calls.get(2));
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
