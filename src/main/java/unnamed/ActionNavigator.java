package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.ixviria.app.ContainerActivity;
import cn.ixviria.app.ui.fragment.base.WebPowerfulFragment;

/** Opens the app's screens. */
public class ActionNavigator {

    /**
     * The Intent that starts the screen this Intent names: a fragment class runs in the container
     * activity with the Intent's extras; anything else is started as it is.
     */
    public static Intent toScreen(Context context, Intent intent) {
        Intent screen = intent;
        if (intent.getComponent() != null) {
            try {
                if (Fragment.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
                    screen = new Intent(intent).setClass(context, ContainerActivity.class)
                            .putExtra(ContainerActivity.EXTRA_FRAGMENT, intent.getComponent().getClassName());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
        if (!(context instanceof Activity)) {
            screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return screen;
    }

    /** Opens a fragment screen titled title, with args as its arguments. */
    public static void openFragment(Context context, String title, Class<?> fragmentClass, Bundle args) {
        Intent intent = new Intent(context, fragmentClass);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra("_TITLE", title);
        context.startActivity(toScreen(context, intent));
    }

    /** Opens a web page in the app's web screen. */
    public static void openUrl(Context context, String url) {
        openWeb(context, url, null);
    }

    public static void openWeb(Context context, String url, String title) {
        Bundle args = new Bundle();
        args.putString("_DATA", url);
        openFragment(context, title, WebPowerfulFragment.class, args);
    }

    /** TEMP until the detail screen lands: opens the project's detail screen. */
    public static void openProject(Context context, long projectId) {
        context.startActivity(toScreen(context, new Intent(context, ContainerActivity.class)
                .putExtra(ContainerActivity.EXTRA_FRAGMENT, "cn.ixviria.app.ui.fragment.NewProjectDetailFragment")
                .putExtra("_ID", projectId)));
    }

    /** TEMP until the login screen lands: opens the SMS login/register screen. */
    public static void openRegister(Context context, boolean fromStart) {
        context.startActivity(toScreen(context, new Intent().setClassName(context, "cn.ixviria.app.ui.fragment.personal.VerifyCodeActivity")));
    }
}
