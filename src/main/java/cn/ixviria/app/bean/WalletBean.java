package cn.ixviria.app.bean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One wallet record: money in (positive value) or out (negative value).
 */
public class WalletBean {
    public static final int STATUS_PROCESSING = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILED = 2;

    public String title;
    /** Amount in yuan. */
    public double value;
    /** When the record was made, in milliseconds. */
    public long time;
    public int status;

    public String statusString() {
        switch (status) {
            case STATUS_PROCESSING:
                return "处理中";
            case STATUS_FAILED:
                return "失败";
            default:
                return "成功";
        }
    }

    public String formatValue() {
        return (value > 0 ? "+" : "") + new DecimalFormat("#,##0.00").format(value);
    }

    public String formatTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
