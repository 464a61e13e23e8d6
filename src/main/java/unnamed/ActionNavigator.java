package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.ixviria.app.ContainerActivity;
import cn.ixviria.app.ui.MainActivity;
import cn.ixviria.app.ui.fragment.NewProjectDetailFragment;
import cn.ixviria.app.ui.fragment.base.WebPowerfulFragment;
import cn.ixviria.app.ui.fragment.personal.LoginFragment;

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

    /** Opens a project's detail page. */
    public static void openProject(Context context, long id) {
        Intent intent = new Intent(context, NewProjectDetailFragment.class).putExtra("_ID", id);
        context.startActivity(toScreen(context, intent));
    }

    /**
     * Opens a fragment screen for a result with this request code (from an Activity context),
     * telling it where it was opened from ("from").
     */
    public static void openFragmentForResult(Context context, Class<?> fragmentClass, String title, Bundle args, int requestCode, char from) {
        Intent intent = toScreen(context, new Intent(context, fragmentClass).putExtras(args).putExtra("_TITLE", title).putExtra("from", from));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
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

    /** Opens the login (phone, then SMS code); returnResult asks the code step for a result. */
    public static void openLogin(Context context, boolean returnResult) {
        openLogin(context, "登录", returnResult, false);
    }

    /** Opens the login as a new user's registration. */
    public static void openRegister(Context context, boolean returnResult) {
        openLogin(context, "注册", returnResult, true);
    }

    private static void openLogin(Context context, String title, boolean returnResult, boolean isNovice) {
        Bundle args = new Bundle();
        args.putBoolean("_DATA", returnResult);
        args.putBoolean("isNovice", isNovice);
        openFragment(context, title, LoginFragment.class, args);
    }

    /** After a login that asked for it: on into the app's main screen. */
    public static void navigateAfterLogin(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
