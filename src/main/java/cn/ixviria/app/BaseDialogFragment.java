package cn.ixviria.app;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/** Base of the app's dialogs. */
public class BaseDialogFragment extends DialogFragment {

    /** Shows a new dialog of this class with these arguments over the activity. */
    public static void showDialog(FragmentActivity activity, Class<? extends BaseDialogFragment> dialogClass, Bundle arguments) {
        BaseDialogFragment dialog = (BaseDialogFragment) Fragment.instantiate(activity, dialogClass.getName(), arguments);
        dialog.show(activity.getSupportFragmentManager(), dialogClass.getSimpleName());
    }
}
