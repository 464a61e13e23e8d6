package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

/** Formatting and small UI helpers shared by the screens. */
public class MoneyFormat {

    /** Money with two decimals and grouped thousands, e.g. "1,234.50". */
    public static String format(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    /** A percent figure with at most two decimals, e.g. "45.5". */
    public static String a(double percent) {
        return new DecimalFormat("0.##").format(percent);
    }

    /** The text formatted with these values. */
    public static String a(String format, Object... args) {
        return String.format(format, args);
    }

    /** The screen's width in pixels. */
    public static int a(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Text that may carry HTML markup, as styled text. */
    public static CharSequence e(String html) {
        return Html.fromHtml(html);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the text, or clears it for null. */
    public static void setText(TextView view, String text) {
        view.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(AppContextHolder.get(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** An error toast; without a message it says that the request failed. */
    public static void showErrorToast(String msg) {
        showToast(TextUtils.isEmpty(msg) ? "网络异常，请稍后再试" : msg);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
