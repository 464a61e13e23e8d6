package cn.ixviria.app.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.UiUtils;

/** One purchase of a project: the buyer's masked mobile, the amount and the time (epoch ms). */
public class BuyRecordBean {
    public String mobile;
    public double amount;
    public long time;

    @Override
    public String toString() {
        return mobile + "  " + UiUtils.format(amount) + "元  "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }
}
