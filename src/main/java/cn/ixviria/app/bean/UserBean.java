package cn.ixviria.app.bean;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.io.Serializable;

/**
 * The logged-in user as the server gives it. token is the session token the app sends back with
 * every request.
 */
public class UserBean implements Serializable {
    public String token;
    public String mobile;
    /** 1 when the code logged an existing user in, 2 when it registered a new one. */
    public int loginType;
    public String loginTypeTip;
    public boolean product7Tip;
    public double walletTotle;
    public double currentInterest;
    public double allInterest;
    public int couponNum;
    /** The risk evaluation: done, reminder needed before investing, investor type, holding limit (万), hint. */
    public boolean riskEvaluated;
    public boolean riskReminder;
    public String riskType;
    public String riskLimit;
    public String riskHint;

    /** The mobile with its middle four digits hidden. */
    public String getPhoneNumber() {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** The coupon count followed by a smaller "张". */
    public SpannableString getCouponNum() {
        SpannableString text = new SpannableString(couponNum + "张");
        text.setSpan(new RelativeSizeSpan(0.6f), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    @Override
    public String toString() {
        return "UserBean{mobile=" + mobile + ", loginType=" + loginType + "}";
    }
}
