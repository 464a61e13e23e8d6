package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/** The one loading dialog of the app; showing a new one replaces the old. */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
