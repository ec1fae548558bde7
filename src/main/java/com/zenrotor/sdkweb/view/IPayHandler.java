package com.zenrotor.sdkweb.view;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay side of the "huo" bridge. The page's calls (the defaults) are passed on to the host's
 * pay steps; whether an order is paid is always asked of the server by the host.
 */
public interface IPayHandler {
    void onPaySuccess(String orderNo);

    void onThirdPartyPay(String name);

    void onPayCallback(String orderNo);

    void startPay(String orderId, String status, String cpStatus, String msg);

    void startThirdPartyPay(String params);

    boolean isPayHandled();

    /**
     * The page reports the end of a payment; the host checks the order with the server.
     */
    default void payResult(String orderId, String status, String cpStatus, String msg) {
        onPayCallback(orderId);
    }

    default void huoPay(String params) {
        startThirdPartyPay(params);
    }

    default void huoGood(String params) {
        onThirdPartyPay(params);
    }

    default void callGood(String params) {
        onThirdPartyPay(params);
    }

    /**
     * @param params {"order_id": ...} as payResult gets it
     */
    default void payNotify(String params) {
        String orderId = params;
        try {
            orderId = new JSONObject(params).optString("order_id", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onPaySuccess(orderId);
    }
}
