/*
 * Receives at most one answer per login request.
 */
package com.ellaro.lib.listener;

import com.ellaro.lib.cp.UserResult;

public interface OnLoginListener {
    void onFinish(UserResult userResult);
}
