package cn.ixviria.app.bean;

import java.io.Serializable;

/** The new user's progress: step 0 not registered, up to 3; closed 1 hides the steps. */
public class NewStepBean implements Serializable {
    public int closed;
    public int step;
    public String noviceRegisterTextInfo;
    public long noviceProjectId;
    public String noviceActivityUrl;
    public long sevenDayProjectId;
    public String sevenDayProjectActivityUrl;
    public String homePageRegisterRewardTextInfoV2;
    public String noviceProjectInterestTextInfo;
    public String sevenDayProjectInterestTextInfo;
}
