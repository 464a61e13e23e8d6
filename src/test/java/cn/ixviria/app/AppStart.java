package cn.ixviria.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.ixviria.app.ui.MainActivity;

/**
 * The start command (README): launches the app as Android would, the Application then the
 * launcher activity, against the stub server with its seed, and prints what each tab shows.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabBar = main.findViewById(com.lanzslc.app.R.id.main_tabs);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).performClick();
            settle();
            System.out.println("== " + ((TextView) tabBar.getChildAt(i)).getText());
            print(main.findViewById(com.lanzslc.app.R.id.main_container));
        }
    }

    /** Lets the tab's requests answer: the main looper runs for three seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
