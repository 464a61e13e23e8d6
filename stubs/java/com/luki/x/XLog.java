// Stand-in for the Luki "X" library's XLog (not served by any registry): logs through android.util.Log.
package com.luki.x;

import android.util.Log;

public class XLog {

    public static void i(String tag, String msg) {
        Log.i(tag == null ? "XLog" : tag, msg);
    }
}
