/*
 * Receives the server's code after each logout request.
 */
package com.ellaro.lib.listener;

import com.ellaro.lib.cp.LogoutResult;

public interface OnLogoutListener {
    void onLogoutResult(LogoutResult logoutResult);
}
