/*
 * Handles the pay library's callbacks for one recharge. On success it records a statistics event.
 * On failure it reports the code to the server, records an event, and then, depending on the code,
 * resets the pay state, retries automatically, hands a new order to the caller, or asks the user
 * to retry through a dialog. onBack returns true on the branches that pass control to
 * PayStatusCallback or the dialog, and false on the rest.
 */
package cn.ixviria.app.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.ixviria.app.bean.StatisticBean;

import com.yintong.pay.utils.PayUtils;

import org.json.JSONObject;

import unnamed.PayStatusCallback;
import unnamed.ApiCallback;
import unnamed.DataApi;
import unnamed.ConfirmDialog;

public class StonePayUtils {

    public static class PayCallBack implements PayUtils.CallBack {
        /**
         * retryTimes is never reset here, so a single object allows at most three automatic
         * retries. On the fourth "2004" result, retryTimes is already 3, so the result is reported
         * again and onBack returns false.
         */
        private static final int RETRY_TIMES = 3;
        private static final long serialVersionUID = 1L;

        private final Context mContext;
        private final PayStatusCallback payStatus;
        private String mRechargeNo;
        private String mBankRequestID;
        private int retryTimes;

        public PayCallBack(Context context, String mRechargeNo, String bankRequestID, PayStatusCallback payStatus) {
            this.mContext = context;
            this.mRechargeNo = mRechargeNo;
            this.payStatus = payStatus;
            this.mBankRequestID = bankRequestID;
        }

        public void setBankRequestID(String bankRequestID) {
            mBankRequestID = bankRequestID;
        }

        public void setRechargeNum(String rechargeNo) {
            mRechargeNo = rechargeNo;
        }

        @Override
        public boolean onBack(String resultCode, String msg, JSONObject jsonRes) {
            if ("0000".equals(resultCode)) {//支付成功
                //充值统计
                StatisticBean.onEvent("17", "9");
            } else {//支付失败
                DataApi.reportPayResult(new ApiCallback<String>(mContext), mRechargeNo, resultCode, 1, null);

                StatisticBean.onEvent("17", "10", "code", resultCode, "msg", msg);
                if ("1006".equals(resultCode)) {
                    reset(0);
                } else if ("2004".equals(resultCode)) {// 重试
                    if (retryTimes < RETRY_TIMES) {
                        retryTimes++;
                        payStatus.onAutoRetry();
                        return true;
                    }
                    DataApi.reportPayResult(new ApiCallback<String>(mContext), mRechargeNo, resultCode, 1, null);
                } else if ("2008".equals(resultCode)) {
                    // The library's JSON result is passed as it is to the caller, which builds the
                    // new order.
                    payStatus.onNewOrder(jsonRes);
                    return true;
                } else if ("1005".equals(resultCode) || "9999".equals(resultCode) || "9990".equals(resultCode)) {

                    final ConfirmDialog dialog = new ConfirmDialog(mContext);
                    dialog.setMessage("亲，网络不稳定，请再试一次吧");
                    dialog.setLeftButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reset(0);
                            dialog.dismiss();
                        }
                    });
                    dialog.setRightButton("重试", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Retry sets state 2 before asking for a manual retry, while cancel
                            // sets state 0; both then close the dialog.
                            reset(2);
                            payStatus.onManualRetry();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return true;
                }
            }
            return false;

        }

        /**
         * Sets the caller's pay state and passes the stored bank request id back, turning an empty
         * or null id into null.
         */
        private void reset(int state) {
            payStatus.setState(state);
            if (TextUtils.isEmpty(mBankRequestID))
                payStatus.setBankRequestId(null);
            else
                payStatus.setBankRequestId(mBankRequestID);
        }

        @Override
        public void onPaySuccess(JSONObject jsonRes) {
            payStatus.onPaySuccess(jsonRes);
        }


    }
}
