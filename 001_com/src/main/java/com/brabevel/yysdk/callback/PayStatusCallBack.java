package com.brabevel.yysdk.callback;

/**
 * The result of one payment.
 */
public interface PayStatusCallBack {

    void paySuccessful();

    void payFailed();

    default void closePay() {
    }

    default void verificationData(int code, String data) {
    }
}
