package com.brabevel;

import java.util.HashMap;

/**
 * Receives messages, auth results, named events, warnings, error codes and completion.
 */
public interface ActionCallback {
    void onMessage(String message);
    void onAuthResult(
            String id,
            String sign,
            String account,
            String token,
            String channel,
            int age,
            String ext_info
    );
    void onEvent(String name, HashMap<String, String> params);
    void onWarning(String check);
    void onError(int code);
    void onComplete();
}
