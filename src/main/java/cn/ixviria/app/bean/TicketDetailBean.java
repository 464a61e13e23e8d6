package cn.ixviria.app.bean;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A ticket of the user: a rate ticket adds a rate to an investment, a cash ticket pays an amount.
 */
public class TicketDetailBean {
    public static final int TYPE_RATE = 1;

    public int type;
    public String title;
    /** Cash of a cash ticket, in yuan. */
    public double amount;
    /** Added rate of a rate ticket, in percent. */
    public double rate;
    /** When the ticket can be used, in milliseconds. */
    public long startTime;
    public long endTime;
    /** Shortest project duration in days it can be used on, 0 for any. */
    public int productTime;
    /** Smallest investment in yuan it can be used on, 0 for any. */
    public double amountLowerLimit;
    /** The projects it can be used on, empty for all. */
    public String tag;

    public String getStartTime() {
        return formatDate(startTime);
    }

    public String getEndTime() {
        return formatDate(endTime);
    }

    public String getProductTime() {
        return productTime > 0 ? "限" + productTime + "天及以上项目" : "不限项目期限";
    }

    /**
     * The unit of a ticket type's value: percent for a rate ticket, yuan for a cash ticket.
     */
    public String getUnit(int type) {
        return type == TYPE_RATE ? "%" : "元";
    }

    public String fromTitleType() {
        return type == TYPE_RATE ? "加息券" : "红包";
    }

    public String getTag() {
        return TextUtils.isEmpty(tag) ? "全部项目可用" : tag + "可用";
    }

    public String fromAmountLowerLimit() {
        return amountLowerLimit > 0 ? "单笔投资满" + (long) amountLowerLimit + "元可用" : "无门槛";
    }

    private static String formatDate(long time) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(time));
    }
}
