package com.brabevel;

import java.util.HashMap;

/**
 * The dispatcher's log requests: an event, the role entry, an event on its own path, the device
 * log, and the level and event log files.
 */
public interface ActionCallback {
    void reportEvent(String token);
    void reportDetailedLog(
            String accessToken,
            String roleId,
            String roleName,
            String serverId,
            String serverName,
            int level,
            String startServerTime
    );
    void reportEventWithParams(String path, HashMap<String, String> params);
    void loadDeviceLog(String check);
    void uploadLevelLog(int code);
    void uploadEventLog();
}
