/*
 * Builds a SDKGYLN payment request from a created order and reports the result to PKGameSDK as a
 * plain true/false pay state.
 */
package com.selrivik.channel;

import android.app.Activity;
import android.os.Bundle;

import com.ellaro.lib.SDKGYLNManager;
import com.ellaro.lib.listener.PayCallback;
import com.selrivik.pksuper.protocol.model.icallback.IPkPay;
import com.selrivik.pksuper.protocol.response.PkCreateOrder;
import com.selrivik.pksuper.protocol.sdk.PKGameSDK;

import java.util.HashMap;
import java.util.Map;

public class PkPay implements IPkPay {

    private Activity mActivity;

    public PkPay(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onPay(PkCreateOrder createOrderResponse) {
//        支付参数
        final Map<String, String> params = new HashMap<>();
        params.put("cpOrderId", createOrderResponse.getOrder_sn());
        params.put("productId", createOrderResponse.getProduct_id());
        params.put("productName", createOrderResponse.getProduct_name());
        // The product name is sent as productDesc as well, and the order number is sent again as
        // ext.
        params.put("productDesc", createOrderResponse.getProduct_name());
        // The amount is scaled by 100 and converted with String.valueOf, so an amount of 6 is sent
        // as "600.0", decimal point included.
        params.put("money", String.valueOf(createOrderResponse.getAmount()*100.0F));
        params.put("ext", createOrderResponse.getOrder_sn());

        SDKGYLNManager.getInstance().pay(params, new PayCallback() {
            @Override
            public void onSuccess(Bundle data) {
                PKGameSDK.getInstance().setPayState(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code and message are discarded; only false is reported.
                PKGameSDK.getInstance().setPayState(false);
            }
        });
    }
}
