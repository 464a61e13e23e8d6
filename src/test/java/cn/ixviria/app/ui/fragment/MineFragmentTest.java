/*
 * Checks the mine screen in both login states. Each test opens the screen and waits for loaded
 * content before it checks anything. It then checks which block is visible: the login row when
 * logged out, the user block when logged in. It also checks which container fragment each row
 * starts, read from the started intent's ContainerActivity.EXTRA_FRAGMENT extra. The logged-in
 * test zeroes the saved wallet total before opening, so the total it waits for cannot come from
 * the saved user.
 */
package cn.ixviria.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import com.lanzslc.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.ixviria.app.AppTest;
import cn.ixviria.app.ContainerActivity;
import cn.ixviria.app.bean.UserBean;
import cn.ixviria.app.ui.fragment.base.WebPowerfulFragment;
import cn.ixviria.app.ui.fragment.personal.LoginFragment;
import cn.ixviria.app.ui.fragment.personal.TradePasswordFragment;
import unnamed.UserSession;

public class MineFragmentTest extends AppTest {

    /**
     * The intent names MineFragment as its class. open is inherited from AppTest, and get() yields
     * the built activity.
     */
    private static Activity mine() {
        return open(new Intent(RuntimeEnvironment.getApplication(), MineFragment.class)).get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * findViewsWithText matches on shown text under the decor view, so content can be found
     * without knowing which view holds it.
     */
    private static boolean shows(Activity screen, String text) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    /**
     * Consumes one started intent per call. Calling it with no start pending gives a null intent,
     * and getStringExtra on it throws.
     */
    private static String startedFragment(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getStringExtra(ContainerActivity.EXTRA_FRAGMENT);
    }

    @Test
    public void loggedOutShowsTheLoginRowAndTheServersConfigAndItsRowsOpenLoginAndHelp() {
        Activity screen = mine();
        // Waits for both texts so the visibility asserts below run against the loaded screen, not
        // the first layout.
        waitUntil(() -> shows(screen, "资金由银行全程存管") && shows(screen, "立即投资"));
        assertEquals(View.GONE, screen.findViewById(R.id.mine_user).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mine_login).getVisibility());

        screen.findViewById(R.id.mine_login).performClick();
        assertEquals(LoginFragment.class.getName(), startedFragment(screen));

        // Both the help row and the footer icon are expected to open the same mine_help_url page
        // through WebPowerfulFragment. Each click is checked against its own started intent.
        for (int id : new int[] {R.id.mine_help, R.id.mine_footer_icon}) {
            screen.findViewById(id).performClick();
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals(WebPowerfulFragment.class.getName(), web.getStringExtra(ContainerActivity.EXTRA_FRAGMENT));
            assertEquals(screen.getString(R.string.mine_help_url), web.getStringExtra("_DATA"));
        }
    }

    @Test
    public void loggedInShowsTheUserRefreshedFromTheServerAndSettingsOpenTheTradePassword() {
        logIn("13800000001");
        UserBean saved = UserSession.getUser();
        // With the saved total at 0, the 12,500.50 awaited below can only appear after a refresh.
        saved.walletTotle = 0;
        UserSession.saveUser(saved);
        Activity screen = mine();
        waitUntil(() -> "12,500.50".equals(text(screen, R.id.mine_wallet)));
        assertEquals(View.GONE, screen.findViewById(R.id.mine_login).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mine_user).getVisibility());
        // The middle four digits are masked: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(screen, R.id.mine_phone));

        screen.findViewById(R.id.mine_settings).performClick();
        // Settings is started for a result, so it is read from the for-result queue rather than
        // with getNextStartedActivity.
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TradePasswordFragment.class.getName(), started.getStringExtra(ContainerActivity.EXTRA_FRAGMENT));
    }
}
