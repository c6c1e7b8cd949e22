/*
 * Success gives order_id and cpOrderId; failure gives the server's code.
 */
package com.ellaro.lib.listener;

import android.os.Bundle;

public interface PayCallback {
    void onSuccess(Bundle data);

    void onFailure(int code, String msg);
}
