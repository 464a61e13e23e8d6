/*
 * Wraps a platform AlertDialog whose two buttons call stored View click listeners. The setters
 * register each button's text and keep its listener; the show listener attaches them when the
 * dialog appears, so set both buttons before show().
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** A message with a left and a right button; each button runs its own listener, which closes the dialog. */
public class ConfirmDialog {
    private final AlertDialog dialog;
    private View.OnClickListener leftListener, rightListener;

    public ConfirmDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.setOnShowListener(d -> {
            // Replacing the button's own click handler drops the default dismiss-on-click, so the
            // dialog stays open unless the listener calls dismiss().
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(leftListener);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(rightListener);
        });
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, text, (d, which) -> { });
        leftListener = listener;
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, text, (d, which) -> { });
        rightListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
