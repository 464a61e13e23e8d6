package cn.ixviria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.ixviria.app.bean.UserBean;
import stubserver.StubServer;
import unnamed.ActionNavigator;
import unnamed.ApiCallback;
import unnamed.DataApi;
import unnamed.PrefsStore;
import unnamed.UserSession;

/** Runs each test against a fresh stub server that the app's api_base_url setting points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        PrefsStore.getInstance().put("api_base_url", server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        awaitAnswers();
        server.stop();
    }

    /**
     * Lets every request asked for so far, and those their answers ask for, answer on the main
     * looper, so that no result lands in the next test's start.
     */
    protected static void awaitAnswers() throws Exception {
        for (int round = 0; round < 3; round++) {
            requests().submit(() -> null).get(60, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Holds the app's requests back until the returned latch is counted down. */
    protected static CountDownLatch holdRequests() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        requests().submit(() -> release.await(30, TimeUnit.SECONDS));
        return release;
    }

    /** The single thread that DataApi runs its requests on, in order. */
    private static ExecutorService requests() throws Exception {
        Field field = DataApi.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        return (ExecutorService) field.get(null);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the phone in through the app's own calls, with the code the server sent, and keeps the session. */
    protected void logIn(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        DataApi.sendVerifyCode(new ApiCallback<>(app), phone, null);
        waitUntil(() -> server.accounts.codeSentTo(phone) != null);
        UserBean[] user = {null};
        DataApi.loginWithCode(new ApiCallback<>(app), phone, server.accounts.codeSentTo(phone), "",
                new ApiCallback.ApiResultListener<UserBean>() {
                    @Override
                    public void onSuccess(UserBean result) {
                        user[0] = result;
                    }
                });
        waitUntil(() -> user[0] != null);
        UserSession.saveUser(user[0]);
    }

    /** Detaches and attaches the fragment: its view's receiver of the action goes with the view and comes back once. */
    protected static void assertReceiverFollowsTheView(Fragment fragment, String action) {
        Intent intent = new Intent(action);
        int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent).size();
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        assertEquals(listening - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent).size());
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(intent).size());
    }

    /** Starts the screen the Intent names, as the app would, and shows it. */
    protected static ActivityController<ContainerActivity> open(Intent intent) {
        Intent screen = ActionNavigator.toScreen(RuntimeEnvironment.getApplication(), intent);
        return Robolectric.buildActivity(ContainerActivity.class, screen).setup();
    }
}
