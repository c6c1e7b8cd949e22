/*
 * Receives the player's choice on the exit dialog.
 */
package com.ellaro.lib.listener;

public interface OnExitListener {
    void onSuccess();

    void onFail(String msg);
}
