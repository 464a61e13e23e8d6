package cn.ixviria.app.bean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One investment in the income list.
 */
public class InvestListBean {
    public String projectTitle;
    public String statusDesc;
    /** Interest of the investment, in yuan. */
    public double fundInterest;
    /** When the project ends, in milliseconds. */
    public long projectEndTime;

    public String getFundInterest() {
        return new DecimalFormat("#,##0.00").format(fundInterest);
    }

    public String projectEndTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(projectEndTime));
    }
}
