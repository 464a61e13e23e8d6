package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Formatting and small UI helpers shared by the screens. */
public class UiUtils {

    /** Money with two decimals and grouped thousands, e.g. "1,234.50". */
    public static String format(double value) {
        return new DecimalFormat("#,##0.00").format(value);
    }

    /** A percent figure with at most two decimals, e.g. "45.5". */
    public static String formatPercent(double percent) {
        return new DecimalFormat("0.##").format(percent);
    }

    /** The text formatted with these values. */
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Text that may carry HTML markup, as styled text. */
    public static CharSequence fromHtml(String html) {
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

    /** The text with every "%" drawn at proportion of the text size. */
    public static SpannableString sizeSpannable(String text, float proportion) {
        SpannableString spannable = new SpannableString(text);
        for (int i = text.indexOf('%'); i >= 0; i = text.indexOf('%', i + 1)) {
            spannable.setSpan(new RelativeSizeSpan(proportion), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The last rate in an interest description, with two decimals, e.g. "周周升息|最高9%" gives "9.00%"; else "". */
    public static String formatDesc(String desc) {
        String rate = null;
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)?").matcher(desc == null ? "" : desc);
        while (matcher.find()) {
            rate = matcher.group();
        }
        return rate == null ? "" : new DecimalFormat("#0.00").format(Double.parseDouble(rate)) + "%";
    }
}
