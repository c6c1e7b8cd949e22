package com.brabevel;

import com.brabevel.yysdk.bean.UserDataBean;

/**
 * Answers of the pay group (SubmitCallback): the three pay launches have their own methods, the
 * other pay and ad-order requests answer onFormResult. Errors end in orderFailed.
 */
public interface FormListener extends ErrorListener {
    default void addPullUpPayment(UserDataBean dataBean) {
    }

    default void addQRCodePullUpPayment(UserDataBean dataBean) {
    }

    default void addPlatformCurrencyPayment(UserDataBean dataBean) {
    }

    default void onFormResult(UserDataBean dataBean) {
    }

    default void orderFailed() {
    }

    @Override
    default void onFailure(int code, int requestCode, String message) {
        orderFailed();
    }
}
