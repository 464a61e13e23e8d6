// Stand-in for Tencent Bugly's upgrade service (Beta): the served SDK must be started against Bugly's own servers,
// which can't be reached here. It keeps the checks asked for; no newer version is ever found.
package com.tencent.bugly.beta;

public class Beta {
    public static int upgradeChecks;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
        upgradeChecks++;
    }
}
