// Stand-in for Tencent Bugly's crash reporting (CrashReport): the served SDK reports to Bugly's own servers, which
// can't be reached here. It keeps the user id that reports would carry.
package com.tencent.bugly.crashreport;

public class CrashReport {
    public static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
