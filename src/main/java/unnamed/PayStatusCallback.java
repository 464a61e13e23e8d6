package unnamed;

import org.json.JSONObject;

/** What a recharge flow does with the pay results that StonePayUtils.PayCallBack handles. */
public interface PayStatusCallback {
    void onAutoRetry();

    void onNewOrder(JSONObject order);

    void onManualRetry();

    void setState(int state);

    void setBankRequestId(String bankRequestId);

    void onPaySuccess(JSONObject result);
}
