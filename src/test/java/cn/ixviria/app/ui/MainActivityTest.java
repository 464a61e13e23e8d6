/*
 * Drives MainActivity through its tab bar against the stub server: the home tab's projects, the
 * financing tab's one-time guide, and a login started from the mine tab. The tests tap views and
 * then poll with waitUntil, because answers arrive on the request thread. Screens the app starts
 * are read back from the shadow application's queue of started intents and built by hand.
 */
package cn.ixviria.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanzslc.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.ixviria.app.AppTest;
import cn.ixviria.app.ContainerActivity;
import cn.ixviria.app.ui.fragment.personal.VerifyCodeActivity;
import unnamed.UserSession;

public class MainActivityTest extends AppTest {

    private static View tab(Activity main, int position) {
        return ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(position);
    }

    /**
     * Each call pops the oldest started intent not yet taken, so calls must follow the order in
     * which the screens were started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void launchingShowsTheHomeTabWithTheSeedsProjects() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tab(main, 0).isSelected());
        RecyclerView projects = main.findViewById(R.id.recyclerView);
        // getChildCount counts laid-out rows, so this waits until all four seeded projects are
        // bound and shown.
        waitUntil(() -> projects.getChildCount() == 4);
        assertEquals("新手专享30天", ((TextView) projects.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("稳盈90天", ((TextView) projects.getChildAt(3).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void theFinancingTabShowsItsGuideOnTheFirstVisitOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 1).performClick();
        // The guide is added to the window's decor view, not the activity's content, so it is
        // looked up there.
        waitUntil(() -> main.getWindow().getDecorView().findViewById(R.layout.guide_list_item_none) != null);
        View tip = main.getWindow().getDecorView().findViewById(R.layout.guide_list_item_none);
        View overlay = (View) tip.getParent();
        // The first tap on the overlay arms its tip over the first item; the tip's tap opens it.
        overlay.performClick();
        tip.performClick();
        // The tip's tap removes the overlay from the window.
        assertNull(overlay.getParent());
        // getLongExtra defaults to 0, so a started screen without "_ID" also fails here.
        assertEquals(1001, nextStarted().getLongExtra("_ID", 0));

        // A new MainActivity in the same test must not show the guide again, so the first visit
        // has to be remembered beyond the activity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(again, 1).performClick();
        // The floating activity is asked for after the announcement that builds the guide.
        waitUntil(() -> again.findViewById(R.id.fb_list).getVisibility() == View.VISIBLE);
        assertNull(again.getWindow().getDecorView().findViewById(R.layout.guide_list_item_none));
    }

    @Test
    public void aLoginFromTheMineTabComesBackToItLoggedIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tab(main, 2).performClick();
        assertTrue(tab(main, 2).isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.mine_login).performClick();

        Activity login = Robolectric.buildActivity(ContainerActivity.class, nextStarted()).setup().get();
        ((TextView) login.findViewById(R.id.login_phone)).setText("13800000001");
        login.findViewById(R.id.login_next).performClick();
        // The home tab is tapped mid-login, yet the checks below still expect the mine tab after
        // the return.
        tab(main, 0).performClick();
        Activity code = Robolectric.buildActivity(VerifyCodeActivity.class, nextStarted()).setup().get();
        waitUntil(() -> server.accounts.codeSentTo("13800000001") != null);
        ((TextView) code.findViewById(R.id.login_account)).setText(server.accounts.codeSentTo("13800000001"));
        code.findViewById(R.id.login_login).performClick();
        waitUntil(code::isFinishing);

        // Pausing and resuming replays the main screen's return from the login screens.
        controller.pause().resume();
        assertTrue(UserSession.isLoggedIn());
        assertTrue(tab(main, 2).isSelected());
        // The test waits for the login button to hide, since the mine tab may refresh through a
        // request.
        waitUntil(() -> main.findViewById(R.id.mine_login).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_user).getVisibility());
    }
}
