// Stand-in for the LianLian ("yintong") pay helpers (a payment service, not rebuilt): only the result callback
// that the app implements. Nothing here pays; a recharge flow reports its outcome through CallBack.
package com.yintong.pay.utils;

import org.json.JSONObject;

import java.io.Serializable;

public class PayUtils {

    public interface CallBack extends Serializable {
        /** Returns true when the result code was handled. */
        boolean onBack(String resultCode, String msg, JSONObject jsonRes);

        void onPaySuccess(JSONObject jsonRes);
    }
}
