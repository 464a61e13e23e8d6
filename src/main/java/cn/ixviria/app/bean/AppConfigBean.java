/*
 * Holds the server's settings: display texts, a risk-test url and three banners. Every field is
 * public and null until filled.
 */
package cn.ixviria.app.bean;

import java.io.Serializable;

/** The app's settings from the server. */
public class AppConfigBean implements Serializable {
    public String accountMonitor;
    public String investButtonText;
    public String registerRewardAmountInfo;
    public String platformMonitorInfoV2;
    public BannerBean registerBanner;
    public BannerBean loginRewardBanner;
    public BannerBean loginBanner;
    public String riskTestUrl;
}
