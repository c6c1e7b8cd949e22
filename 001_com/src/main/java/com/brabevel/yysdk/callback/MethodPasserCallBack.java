package com.brabevel.yysdk.callback;

/**
 * The answer of a dialog that the player passes (agrees, completes) or not.
 */
public interface MethodPasserCallBack {

    void onPass();

    default void onFail() {
    }
}
