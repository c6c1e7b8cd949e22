package com.brabevel;

import com.brabevel.yysdk.bean.ErrorDataBean;
import com.brabevel.yysdk.bean.LevelDataBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface LogService {
    void uploadEvent(String str, UserDataObserver observer);
    void uploadDetailedLog(String str, String str2, String str3, String str4, String str5, int i, String str6, UserDataObserver observer);
    void uploadMapLog(String str, HashMap<String, String> map, UserDataObserver observer);
    void uploadLevelData(ArrayList<LevelDataBean> arrayList, int i, UserDataObserver observer);
    void uploadErrorData(ArrayList<ErrorDataBean> arrayList, UserDataObserver observer);
    void loadDeviceLog(UserDataObserver observer);
}
