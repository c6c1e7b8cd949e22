/*
 * Upload calls for logs and reports: a plain event, role details, a path with a key/value map,
 * batches of level or error records, and a device log request. Each call replies to the given
 * UserDataObserver.
 */
package com.brabevel;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface LogService {
    void uploadEvent(String token, UserDataObserver observer);
    void uploadDetailedLog(String accessToken, String roleId, String roleName, String serverId, String serverName, int level, String startServerTime, UserDataObserver observer);
    void uploadMapLog(String path, HashMap<String, String> map, UserDataObserver observer);
    void uploadLevelData(ArrayList<LevelDataBean> levelBeans, int type, UserDataObserver observer);
    void uploadErrorData(ArrayList<ErrorDataBean> errorDataBeans, UserDataObserver observer);
    void loadDeviceLog(UserDataObserver observer);
}
