package com.brabevel;

import java.util.HashMap;

/**
 * The dispatcher's log requests: an event, the role entry, an event on its own path, the device
 * log, and the level and event log files.
 */
public interface ActionCallback {
    void reportEvent(String message);
    void reportDetailedLog(
            String id,
            String sign,
            String account,
            String token,
            String channel,
            int age,
            String ext_info
    );
    void reportEventWithParams(String name, HashMap<String, String> params);
    void onWarning(String check);
    void uploadLevelLog(int code);
    void uploadEventLog();
}
