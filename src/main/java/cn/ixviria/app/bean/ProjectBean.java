/*
 * Holds one product's server fields, including the nested Product7 and UserComment parts, and
 * formats three of its times as yyyy-MM-dd for display. receivedAt is stamped from the
 * elapsed-time clock when the object is built. On Java deserialization the field initializer does
 * not run, so a deserialized copy keeps the stamp it was sent with.
 */
package cn.ixviria.app.bean;

import android.os.SystemClock;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** One investment product as the server gives it; times are epoch milliseconds. */
public class ProjectBean implements Serializable {
    public long id;
    public String title;
    public int type;
    public int status;
    public int categoryId;
    public int notCanBuy;
    public String notCanBuyDesc;
    public long startTime;
    /**
     * The server's clock at sending time. The server's time now can be estimated as
     * currentSystemTime plus (elapsedRealtime minus receivedAt); for example, 1,000,000 plus 5,000
     * after five seconds.
     */
    public long currentSystemTime;
    public int canSubscribe;
    public String riskTipUrl;
    public String secureUrl;
    public String securePictureUrl;
    public String firstInvestUrl;
    public String firstInvestTitle;
    public String firstInvestTip;
    public String jumpUrl;
    public String noticeContent;
    public String noticeUrl;
    public int newPreferential;
    public int projectDuration;
    public int duration;
    public String rookieQuota;
    public String rookieExpire;
    public int investTimes;
    public long tenderTime;
    public long interestEndTime;
    public long repaymentTime;
    public String interestType;
    public double percent;
    public String hikeRateText;
    public double userRaiseInterest;
    public double userInterest;
    public String interestDesc;
    public int moneyMin;
    public double amount;
    public double able;
    public String giveoutInterestDesc;
    public int countInterestType;
    public Product7 product7;
    public UserComment userComment;
    /** When this copy arrived (SystemClock.elapsedRealtime), to tell the server's time since. */
    public long receivedAt = SystemClock.elapsedRealtime();

    /**
     * Each of the three getters returns "" for a time of 0, not 1970-01-01.
     */
    public String getTenderTime() {
        return formatDate(tenderTime);
    }

    public String getInterestEndTime() {
        return formatDate(interestEndTime);
    }

    public String getRepaymentTime() {
        return formatDate(repaymentTime);
    }

    /**
     * Uses the device's time zone; Locale.CHINA only fixes the formatting symbols.
     */
    private static String formatDate(long time) {
        return time == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** The seven-day product's extras. */
    public static class Product7 implements Serializable {
        public String activityUrl;
        public String bottomTip;
        public String featrue1;
        public String featrue2;
    }

    /** Users' evaluation of the product. */
    public static class UserComment implements Serializable {
        public List<CommentLabelBean> sCommentTags;
        public int systemCommentCount;
        public String mobile;
        public float star;
        public float systemStar;
        public String redirectUrl;
    }
}
