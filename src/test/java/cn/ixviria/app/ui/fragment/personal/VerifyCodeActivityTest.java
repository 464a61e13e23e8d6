/*
 * Follows the login and register flows from the phone entry to the code screen against the test
 * server. The entry is opened through ActionNavigator, the phone is typed, and the code screen is
 * built from the started intent. The code to type is read from the server's record of sent codes,
 * once the send toast and the REG_ACCOUNT and REG_TIME preferences show it went out. The 60-second
 * resend countdown is driven by idling the main looper. One test clears the cached settings by
 * reflection and replaces the server's config response before the screen starts, so that setup
 * must come first.
 */
package cn.ixviria.app.ui.fragment.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanzslc.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import cn.ixviria.app.AppTest;
import cn.ixviria.app.ContainerActivity;
import cn.ixviria.app.ui.MainActivity;
import stubserver.StubServer;
import unnamed.ActionNavigator;
import unnamed.ApiCallback;
import unnamed.ConfigManager;
import unnamed.PrefsStore;
import unnamed.UserInfoLoader;
import unnamed.UserSession;

public class VerifyCodeActivityTest extends AppTest {

    private static Intent nextStarted() {
        // Reads starts made from the application context, where ActionNavigator launches its
        // screens.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** From the login entry (already opened through ActionNavigator) to the code screen, the code sent. */
    private static ActivityController<VerifyCodeActivity> codeScreen(String phone) {
        // A login entry start must be pending on the application, or this intent is null.
        Activity login = Robolectric.buildActivity(ContainerActivity.class, nextStarted()).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        login.findViewById(R.id.login_next).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The code screen is its own activity, not a fragment inside ContainerActivity.
        assertEquals(VerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        // Returns the controller so a test can drive the lifecycle later, as the wrong-code test
        // does with destroy.
        return Robolectric.buildActivity(VerifyCodeActivity.class, next).setup();
    }

    private static TextView text(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private String sent(Activity screen, String phone) {
        waitUntil(() -> ShadowToast.showedToast("验证码已发送，请注意查收"));
        // The phone and a send time are stored only once the send succeeds. The failed-send test
        // checks that REG_ACCOUNT stays empty.
        assertEquals(phone, PrefsStore.getInstance().get("REG_ACCOUNT", null));
        assertNotNull(PrefsStore.getInstance().get("REG_TIME", null));
        return server.accounts.codeSentTo(phone);
    }

    private static void enter(Activity screen, String code) {
        text(screen, R.id.login_account).setText(code);
        text(screen, R.id.login_login).performClick();
    }

    private static boolean broadcast(String action) {
        // Looks through every broadcast sent from the application during the test.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> action.equals(intent.getAction()));
    }

    @Test
    public void knownPhoneLogsIn() {
        ActionNavigator.openLogin(RuntimeEnvironment.getApplication(), false);
        Activity screen = codeScreen("13800000001").get();
        assertEquals("登录", text(screen, R.id.title).getText().toString());
        assertEquals("请输入138****0001收到的验证码", text(screen, R.id.tv_phone).getText().toString());
        String code = sent(screen, "13800000001");

        // The button counts down whole seconds and comes back after 60 s.
        TextView getCode = text(screen, R.id.login_get_code);
        assertFalse(getCode.isEnabled());
        // The label is parsed by stripping its suffix. Either 59 or 60 is accepted because one
        // tick may already have run.
        int left = Integer.parseInt(getCode.getText().toString().replace("秒后重新获取", ""));
        assertTrue(left == 59 || left == 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second later the count drops by one, for example 59 to 58.
        assertEquals((left - 1) + "秒后重新获取", getCode.getText().toString());
        // Sixty more seconds carry the countdown past zero, and the button comes back enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取", getCode.getText().toString());

        // The dial button offers the service number, and calling dials it.
        screen.findViewById(R.id.dial).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the dial intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());

        UserInfoLoader.loaded = true;
        enter(screen, code);
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(UserSession.isLoggedIn());
        assertTrue(broadcast("cn.stlc.app.login.success"));
        assertFalse(broadcast("com.lanzslc.app.register"));
        // Opened with false, the login starts no further screen after finishing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        waitUntil(() -> UserInfoLoader.loaded);
        // The reloaded user carries the server's wallet total. A delta of 0 requires the exact
        // value 12500.5.
        assertEquals(12500.5, UserSession.getUser().walletTotle, 0);
    }

    @Test
    public void newPhoneRegistersOnTheNovicePage() {
        boolean[] config = {false};
        // Loads the settings first and waits until the loader reports success, before the register
        // screen opens.
        ConfigManager.getInstance().getConfigLoader().loadConfig(new ApiCallback<>(RuntimeEnvironment.getApplication()),
                (success, c) -> config[0] = success);
        waitUntil(() -> config[0]);
        ActionNavigator.openRegister(RuntimeEnvironment.getApplication(), false);
        Activity screen = codeScreen("13900000002").get();
        assertEquals("注册送现金礼包", text(screen, R.id.title).getText().toString());
        assertEquals("领取888元新手红包", text(screen, R.id.login_login).getText().toString());
        assertEquals("资金由银行全程存管", text(screen, R.id.login_service).getText().toString());
        // The register banner from the server fades in over its placeholder.
        ImageView banner = screen.findViewById(R.id.loginTip);
        // The banner is expected to arrive as a TransitionDrawable once loaded.
        waitUntil(() -> banner.getDrawable() instanceof TransitionDrawable);

        // The notice's three links open their pages.
        Spanned notice = (Spanned) text(screen, R.id.tv_login_notice).getText();
        Map<String, String> links = new HashMap<>();
        // Clicks each clickable span in the notice and maps the span's text to the last path
        // segment of the page it opens. For example, a URL ending in /fxq.html maps to fxq.html.
        for (ClickableSpan link : notice.getSpans(0, notice.length(), ClickableSpan.class)) {
            link.onClick(screen.findViewById(R.id.tv_login_notice));
            String url = nextStarted().getStringExtra("_DATA");
            links.put(notice.subSequence(notice.getSpanStart(link), notice.getSpanEnd(link)).toString(), url.substring(url.lastIndexOf('/') + 1));
        }
        assertEquals(Map.of("《用户注册及服务协议》", "register_agreement.html", "《投资风险提示》", "risk_warning.html",
                "《反洗钱告知书》", "fxq.html"), links);

        enter(screen, sent(screen, "13900000002"));
        waitUntil(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("注册成功"));
        assertTrue(broadcast("com.lanzslc.app.register"));
        // Registering leads on to RegisterSuccessActivity, whose button opens MainActivity.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(RegisterSuccessActivity.class, next).setup().get();
        success.findViewById(R.id.register_success_go).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCodesAreRefused() throws Exception {
        // No settings cached, and the fresh ones have no register banner: the login image stays.
        Field cached = ConfigManager.ConfigStore.class.getDeclaredField("config");
        // The private config field of the store is cleared by reflection, so no earlier settings
        // are cached.
        cached.setAccessible(true);
        cached.set(ConfigManager.getInstance().getConfigStore(), null);
        // The server returns the seeded config without registerBanner, so the screen has no banner
        // to load.
        server.register("config", request -> {
            JsonObject config = StubServer.seed("config");
            config.remove("registerBanner");
            return config;
        });
        ActionNavigator.openLogin(RuntimeEnvironment.getApplication(), false);
        ActivityController<VerifyCodeActivity> controller = codeScreen("13800000001");
        Activity screen = controller.get();
        // Waits for the fresh settings before checking that the welcome image is still shown.
        waitUntil(() -> ConfigManager.getInstance().getConfigLoader().getCachedConfig() != null);
        assertEquals(R.mipmap.welcome, shadowOf(((ImageView) screen.findViewById(R.id.loginTip)).getDrawable()).getCreatedFromResId());
        String code = sent(screen, "13800000001");
        enter(screen, "12345");
        // A five-digit code is refused at once, with no wait, before any server reply.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // Chooses a six-digit code different from the real one, so the server refuses it.
        enter(screen, code.equals("000000") ? "111111" : "000000");
        waitUntil(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(screen.isFinishing());
        assertFalse(UserSession.isLoggedIn());

        // Leaving within the 60 s stops the countdown.
        controller.pause().stop().destroy();
        // Idling 61 s after destroy leaves the button disabled, so the countdown no longer updates
        // the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(text(screen, R.id.login_get_code).isEnabled());
    }

    @Test
    public void failedSendStopsTheCountdown() {
        ActionNavigator.openLogin(RuntimeEnvironment.getApplication(), false);
        // A number starting with 2 is refused with a format toast.
        Activity screen = codeScreen("23800000001").get();
        waitUntil(() -> ShadowToast.showedToast("手机号码格式不正确"));
        // The refused send resets the button at once instead of counting down, and no account is
        // saved.
        assertTrue(text(screen, R.id.login_get_code).isEnabled());
        assertEquals("获取", text(screen, R.id.login_get_code).getText().toString());
        assertNull(PrefsStore.getInstance().get("REG_ACCOUNT", null));
    }
}
